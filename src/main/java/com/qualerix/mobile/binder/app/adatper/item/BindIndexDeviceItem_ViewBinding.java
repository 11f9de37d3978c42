/*
 * Looks up the picture and badge views of a BindIndexDeviceItem row by id and stores them in its
 * fields. unbind nulls them, so the item stops referencing that row's views.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BindIndexDeviceItem_ViewBinding implements Unbinder {
    private BindIndexDeviceItem target;

    @UiThread
    public BindIndexDeviceItem_ViewBinding(BindIndexDeviceItem target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type.
        // The layout must contain both ids.
        target.deviceImg = Utils.findRequiredViewAsType(source, R.id.binder_item_index_device_pic, "field 'deviceImg'", SimpleImageView.class);
        target.newIcon = Utils.findRequiredViewAsType(source, R.id.binder_item_index_device_new_icon, "field 'newIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindIndexDeviceItem target = this.target;
        // Repeat unbind calls throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceImg = null;
        target.newIcon = null;
    }
}
