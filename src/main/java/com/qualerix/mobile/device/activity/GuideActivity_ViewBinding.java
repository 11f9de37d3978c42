/*
 * Binds GuideActivity's pager, point row and skip button, and forwards debounced skip clicks to
 * onSkipBtnClick. unbind clears those fields and the skip listener, and may run only once.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    /**
     * Held so unbind can remove its listener; the pager and point row have no bound click methods.
     */
    private View skipBtnView;

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        target.guidePager = Utils.findRequiredViewAsType(source, R.id.device_guide_pager, "field 'guidePager'", ViewPager.class);
        target.pointLayer = Utils.findRequiredViewAsType(source, R.id.device_guide_point_layer, "field 'pointLayer'", LinearLayout.class);
        // One lookup serves both the skipBtn field and the click method, so the view is found once
        // and then cast to Button.
        view = Utils.findRequiredView(source, R.id.device_guide_skip_btn, "field 'skipBtn' and method 'onSkipBtnClick'");
        target.skipBtn = Utils.castView(view, R.id.device_guide_skip_btn, "field 'skipBtn'", Button.class);
        skipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guidePager = null;
        target.pointLayer = null;
        target.skipBtn = null;

        skipBtnView.setOnClickListener(null);
        skipBtnView = null;
    }
}
