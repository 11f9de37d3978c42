/*
 * Binds the icon, label and divider of a VoiceAccountActionItem from the row layout and clears
 * them on unbind. Every lookup is required, so the layout must contain all three ids.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountActionItem_ViewBinding implements Unbinder {
    private VoiceAccountActionItem target;

    @UiThread
    public VoiceAccountActionItem_ViewBinding(VoiceAccountActionItem target, View source) {
        this.target = target;

        // actionIcon must be an IconTextView and nameTxt a TextView. A mismatch stops binding with
        // the field name in the message.
        target.actionIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_action_icon, "field 'actionIcon'", IconTextView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_action_name_txt, "field 'nameTxt'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.settings_item_voice_account_action_divider, "field 'divider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceAccountActionItem target = this.target;
        // Only the first unbind succeeds, because the target is cleared first and any later call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.actionIcon = null;
            target.nameTxt = null;
            target.divider = null;
        }
    }
}
