/*
 * Connects a DeviceManageItem to the views inside its row. The constructor looks up each of the
 * seven widgets by id in the given root view and stores it in the matching field, and unbind sets
 * those fields back to null. The Utils lookups throw when a view is missing or is of the wrong
 * class, naming the field in the message. unbind may run only once; a second call throws
 * IllegalStateException because the target reference is cleared on the first call.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;

public class DeviceManageItem_ViewBinding implements Unbinder {
    private DeviceManageItem target;

    @UiThread
    public DeviceManageItem_ViewBinding(DeviceManageItem target, View source) {
        this.target = target;

        target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
        // batteryProgress and dividerLine are found as plain Views, so any widget class with those
        // ids is accepted.
        target.batteryProgress = Utils.findRequiredView(source, R.id.settings_item_device_battery_progress, "field 'batteryProgress'");
        target.batteryImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_icon, "field 'batteryImage'", ProgressBar.class);
        target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_percent, "field 'batteryPercent'", TextView.class);
        target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'", TextView.class);
        target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local and the field cleared before the views are nulled
        // through the local. This ordering makes any later unbind call hit the exception above.
        DeviceManageItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceImage = null;
        target.nickName = null;
        target.batteryProgress = null;
        target.batteryImage = null;
        target.batteryPercent = null;
        target.deviceState = null;
        target.dividerLine = null;
    }
}
