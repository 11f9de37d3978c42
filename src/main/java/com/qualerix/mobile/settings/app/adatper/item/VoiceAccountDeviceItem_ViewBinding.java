/*
 * Wires the name text and choose icon of a VoiceAccountDeviceItem from the row layout and nulls
 * them on unbind. The constructor is marked for the UI thread, where view lookups belong.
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

public class VoiceAccountDeviceItem_ViewBinding implements Unbinder {
    private VoiceAccountDeviceItem target;

    @UiThread
    public VoiceAccountDeviceItem_ViewBinding(VoiceAccountDeviceItem target, View source) {
        this.target = target;

        // Both views are required, so a missing id or a wrong type stops binding with an error
        // naming the field.
        target.deviceNameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_device_txt, "field 'deviceNameTxt'", TextView.class);
        target.chooseIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_device_choose_icon, "field 'chooseIcon'", IconTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceAccountDeviceItem target = this.target;
        // Unbind works once. After target is cleared, a repeat call throws IllegalStateException
        // rather than nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.deviceNameTxt = null;
            target.chooseIcon = null;
        }
    }
}
