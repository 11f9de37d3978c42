/*
 * Sends clicks on DevKitActivity's bottom bar to onNextBtnClick through a debouncing listener. The
 * activity has no bound fields, so unbind only removes that listener and drops its references. A
 * second call to unbind throws IllegalStateException.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class DevKitActivity_ViewBinding implements Unbinder {
    private DevKitActivity target;

    /**
     * The only view this binding holds, kept so unbind can remove its listener.
     */
    private View bottomBarView;

    @UiThread
    public DevKitActivity_ViewBinding(final DevKitActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming onNextBtnClick if the layout has no bottom bar view.
        view = Utils.findRequiredView(source, R.id.binder_dev_kit_bottomBar, "method 'onNextBtnClick'");
        bottomBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevKitActivity target = this.target;
        // Stops a second unbind. target is cleared before the view is released, so any later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // There are no activity fields to null; removing the listener drops the anonymous class,
        // which holds the activity.
        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
    }
}
