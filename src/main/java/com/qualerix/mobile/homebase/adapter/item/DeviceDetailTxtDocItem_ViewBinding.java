/*
 * Finds the enclosing layout and the icon text view of a DeviceDetailTxtDocItem's row by id and
 * assigns them to the item. unbind nulls both fields and drops the target, and a second unbind
 * throws.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class DeviceDetailTxtDocItem_ViewBinding implements Unbinder {
    private DeviceDetailTxtDocItem target;

    @UiThread
    public DeviceDetailTxtDocItem_ViewBinding(DeviceDetailTxtDocItem target, View source) {
        this.target = target;

        target.parentView = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_ll, "field 'parentView'", ViewGroup.class);
        // The view is cast to IconTextView, so the layout must declare that widget for this id or
        // binding fails.
        target.docTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_doc, "field 'docTxt'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailTxtDocItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.docTxt = null;
    }
}
