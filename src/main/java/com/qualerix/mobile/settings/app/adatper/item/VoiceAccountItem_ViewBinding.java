/*
 * Binds the name text and more icon of a VoiceAccountItem by id and clears them on unbind. Both
 * lookups are required, so the layout must contain both ids.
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

public class VoiceAccountItem_ViewBinding implements Unbinder {
    private VoiceAccountItem target;

    @UiThread
    public VoiceAccountItem_ViewBinding(VoiceAccountItem target, View source) {
        this.target = target;

        target.voiceInfoTxt = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_item_txt, "field 'voiceInfoTxt'", TextView.class);
        // moreTxt must be an IconTextView, or binding stops with an error naming moreTxt.
        target.moreTxt = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_item_more_txt, "field 'moreTxt'", IconTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceAccountItem target = this.target;
        // A repeat unbind throws, because the first call cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.voiceInfoTxt = null;
            target.moreTxt = null;
        }
    }
}
