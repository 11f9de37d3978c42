/*
 * Connects SettingsDeviceItem's three view fields to views found by id under the row's root view,
 * and releases them again. The constructor fills the fields, and Butter Knife's
 * findRequiredViewAsType fails if a view with that id is absent. unbind clears the fields and the
 * stored target, so a second unbind throws.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class SettingsDeviceItem_ViewBinding implements Unbinder {
    private SettingsDeviceItem target;

    @UiThread
    public SettingsDeviceItem_ViewBinding(SettingsDeviceItem target, View source) {
        this.target = target;

        target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_device_icon, "field 'deviceIcon'", IconTextView.class);
        target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared.
        // This turns a repeated unbind into an IllegalStateException.
        SettingsDeviceItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deviceIcon = null;
        target.deviceImage = null;
        target.nickName = null;
    }
}
