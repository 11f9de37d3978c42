/*
 * Finds the title and subtitle TextViews of a SettingsLabMoreItem row and nulls them on unbind.
 * Each binding has one target and is unbound once.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsLabMoreItem_ViewBinding implements Unbinder {
    private SettingsLabMoreItem target;

    @UiThread
    public SettingsLabMoreItem_ViewBinding(SettingsLabMoreItem target, View source) {
        this.target = target;

        // Throws if either id is missing or not a TextView, naming the field in its message.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.settings_foot_lab_more_title, "field 'titleTxt'", TextView.class);
        target.subTitleTxt = Utils.findRequiredViewAsType(source, R.id.settings_foot_lab_more_subtitle, "field 'subTitleTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsLabMoreItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first lets the check above catch a second call.
        this.target = null;

        target.titleTxt = null;
        target.subTitleTxt = null;
    }
}
