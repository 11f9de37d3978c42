/*
 * Finds the add button of a SettingsCommonAddFootItem row as an IconTextView and nulls it on
 * unbind; each binding handles one target and one unbind.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsCommonAddFootItem_ViewBinding implements Unbinder {
    private SettingsCommonAddFootItem target;

    @UiThread
    public SettingsCommonAddFootItem_ViewBinding(SettingsCommonAddFootItem target, View source) {
        this.target = target;

        // Throws if settings_common_add_Btn is missing or not an IconTextView, with the field name
        // in the message.
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.settings_common_add_Btn, "field 'addBtn'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsCommonAddFootItem target = this.target;
        // Because the first unbind nulls target, a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addBtn = null;
    }
}
