/*
 * Binds the three view fields of SettingsCommonEmpty to views found by id under the row's root
 * view, and clears them on unbind. findRequiredViewAsType fails at once if a view is missing or of
 * the wrong type, naming the field in its message.
 */
package com.qualerix.mobile.settings.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.R;

public class SettingsCommonEmpty_ViewBinding implements Unbinder {
    private SettingsCommonEmpty target;

    @UiThread
    public SettingsCommonEmpty_ViewBinding(SettingsCommonEmpty target, View source) {
        this.target = target;

        target.topTipsText = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_topTipText, "field 'topTipsText'", TextView.class);
        target.bottomTipsText = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_bottomTipText, "field 'bottomTipsText'", TextView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_img, "field 'emptyImg'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsCommonEmpty target = this.target;
        // A binding can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, which marks this binding as used.
        this.target = null;

        target.topTipsText = null;
        target.bottomTipsText = null;
        target.emptyImg = null;
    }
}
