/*
 * Gives DeviceDetailDocTitleItem its title text view, found by id in the row, and clears it on
 * unbind. The target reference is dropped first, so a repeated unbind hits the null check and
 * throws.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class DeviceDetailDocTitleItem_ViewBinding implements Unbinder {
    private DeviceDetailDocTitleItem target;

    @UiThread
    public DeviceDetailDocTitleItem_ViewBinding(DeviceDetailDocTitleItem target, View source) {
        this.target = target;

        // Throws during binding if the layout has no TextView with this id.
        target.docTitleTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_doc_title_txt, "field 'docTitleTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailDocTitleItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.docTitleTxt = null;
    }
}
