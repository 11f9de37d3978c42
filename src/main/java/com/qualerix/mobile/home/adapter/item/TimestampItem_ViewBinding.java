/*
 * Finds the timestamp text view by ID in the given root view and stores it in
 * TimestampItem.timestampTxt, then nulls it on unbind. Calling unbind twice throws
 * IllegalStateException.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

/**
 * < TimestampItem view 绑定器 >
 */
public class TimestampItem_ViewBinding implements Unbinder {
    private TimestampItem target;

    @UiThread
    public TimestampItem_ViewBinding(TimestampItem target, View source) {
        this.target = target;

        // Throws if the layout has no view with this ID or it is not a TextView.
        target.timestampTxt = Utils.findRequiredViewAsType(source, R.id.home_item_timestamp_txt, "field 'timestampTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimestampItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timestampTxt = null;
    }
}
