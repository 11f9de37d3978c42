/*
 * Fills the three TextViews of a VoiceAccountManageItem from the row layout and clears them on
 * unbind. Every lookup is required and typed, so each id must exist and be a TextView.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VoiceAccountManageItem_ViewBinding implements Unbinder {
    private VoiceAccountManageItem target;

    @UiThread
    public VoiceAccountManageItem_ViewBinding(VoiceAccountManageItem target, View source) {
        this.target = target;

        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_management_txt, "field 'titleTxt'", TextView.class);
        target.rightTxt = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_management_right_txt, "field 'rightTxt'", TextView.class);
        // Assigns directly to the target's field, so the name descibiptionTxt must match that
        // field exactly.
        target.descibiptionTxt = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_management_description_txt, "field 'descibiptionTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceAccountManageItem target = this.target;
        // Unbind runs once. A second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.titleTxt = null;
            target.rightTxt = null;
            target.descibiptionTxt = null;
        }
    }
}
