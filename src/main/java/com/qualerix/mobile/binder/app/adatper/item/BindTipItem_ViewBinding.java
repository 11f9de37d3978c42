/*
 * Finds the title and content TextViews of a BindTipItem row by id and stores them in the item.
 * unbind releases both.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;

public class BindTipItem_ViewBinding implements Unbinder {
    private BindTipItem target;

    @UiThread
    public BindTipItem_ViewBinding(BindTipItem target, View source) {
        this.target = target;

        // Throws if either id is absent or its view is not a TextView. The quoted field name is
        // included in the error.
        target.tipTitle = Utils.findRequiredViewAsType(source, R.id.binder_device_tip_title, "field 'tipTitle'", TextView.class);
        target.tipContent = Utils.findRequiredViewAsType(source, R.id.binder_device_tip_content, "field 'tipContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindTipItem target = this.target;
        // The nulled target makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipTitle = null;
        target.tipContent = null;
    }
}
