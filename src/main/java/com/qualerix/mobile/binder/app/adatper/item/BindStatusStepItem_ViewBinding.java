/*
 * Assigns the point, stepTip and checkIcon views of a BindStatusStepItem row from the inflated
 * layout by id. unbind nulls all three.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class BindStatusStepItem_ViewBinding implements Unbinder {
    private BindStatusStepItem target;

    @UiThread
    public BindStatusStepItem_ViewBinding(BindStatusStepItem target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view's type differs. checkIcon in
        // particular must be an IconTextView.
        target.point = Utils.findRequiredViewAsType(source, R.id.binder_item_common_step_point, "field 'point'", TextView.class);
        target.stepTip = Utils.findRequiredViewAsType(source, R.id.binder_item_common_step_tip, "field 'stepTip'", TextView.class);
        target.checkIcon = Utils.findRequiredViewAsType(source, R.id.binder_item_common_check_icon, "field 'checkIcon'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindStatusStepItem target = this.target;
        // Clearing target on the first call makes any repeat unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.point = null;
        target.stepTip = null;
        target.checkIcon = null;
    }
}
