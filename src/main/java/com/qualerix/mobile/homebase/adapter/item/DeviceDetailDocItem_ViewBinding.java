/*
 * Finds the tag, document and annotation text views of a DeviceDetailDocItem's row by id and
 * assigns them to the item's fields, which onSetViewsData and onReleaseViews then read. unbind
 * nulls the same three fields and the target.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class DeviceDetailDocItem_ViewBinding implements Unbinder {
    private DeviceDetailDocItem target;

    @UiThread
    public DeviceDetailDocItem_ViewBinding(DeviceDetailDocItem target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the layout or is not a TextView. A layout
        // change that drops one of these ids therefore breaks binding straight away rather than at
        // first use.
        target.tagTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_tag_tv, "field 'tagTxt'", TextView.class);
        target.docTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_doc, "field 'docTxt'", TextView.class);
        target.annotationTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_annotation, "field 'annotationTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailDocItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagTxt = null;
        target.docTxt = null;
        target.annotationTxt = null;
    }
}
