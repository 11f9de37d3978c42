/*
 * Attaches the ping row layout and its progress bar to a DeviceDetailPingItem, each found by id in
 * the inflated row. unbind clears both fields and the target, and throws if called a second time.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class DeviceDetailPingItem_ViewBinding implements Unbinder {
    private DeviceDetailPingItem target;

    @UiThread
    public DeviceDetailPingItem_ViewBinding(DeviceDetailPingItem target, View source) {
        this.target = target;

        // Requires the view with this id to be a RelativeLayout, matching the type of the pingRl
        // field.
        target.pingRl = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_ping, "field 'pingRl'", RelativeLayout.class);
        // Binding fails if this id is missing or is not a ProgressBar.
        target.pingRbar = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_ping_rbar, "field 'pingRbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailPingItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pingRl = null;
        target.pingRbar = null;
    }
}
