/*
 * Connects a DeviceDetailBrandItem to its inflated row by finding the type text view by id in the
 * source view and storing it in the item's field. unbind clears that field and the stored target,
 * so it can succeed only once.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class DeviceDetailBrandItem_ViewBinding implements Unbinder {
    private DeviceDetailBrandItem target;

    @UiThread
    public DeviceDetailBrandItem_ViewBinding(DeviceDetailBrandItem target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no view with this id or the view is not a TextView.
        target.detailTypeTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_type_tv, "field 'detailTypeTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailBrandItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailTypeTxt = null;
    }
}
