/*
 * Binds the four views a DeviceDetailDocWithUrlItem draws into, each found by id in the row view:
 * the tag, title and annotation text views, and the nested RecyclerView for tips. unbind nulls all
 * four fields and the target. After that the item's bind methods would dereference null views.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class DeviceDetailDocWithUrlItem_ViewBinding implements Unbinder {
    private DeviceDetailDocWithUrlItem target;

    @UiThread
    public DeviceDetailDocWithUrlItem_ViewBinding(DeviceDetailDocWithUrlItem target, View source) {
        this.target = target;

        target.tagTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_tag_tv, "field 'tagTxt'", TextView.class);
        target.solutionTitleTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_title_tv, "field 'solutionTitleTxt'", TextView.class);
        // The view is typed as RecyclerView, so binding fails if the layout uses another view
        // class for this id.
        target.solutionRv = Utils.findRequiredViewAsType(source, R.id.homebase_device_solution_rv, "field 'solutionRv'", RecyclerView.class);
        target.annotationTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_annotation, "field 'annotationTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailDocWithUrlItem target = this.target;
        // Guards against a double unbind. The target is cleared before the fields, so the check
        // holds on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagTxt = null;
        target.solutionTitleTxt = null;
        target.solutionRv = null;
        target.annotationTxt = null;
    }
}
