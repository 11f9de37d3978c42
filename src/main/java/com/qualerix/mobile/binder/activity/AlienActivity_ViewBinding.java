/*
 * Binds AlienActivity's two texts and its image by id. It routes clicks on the bottom bar to
 * onNextBtnClick through a debouncing listener, so rapid repeat taps are dropped. unbind clears
 * the fields and removes the listener, and calling it twice throws.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class AlienActivity_ViewBinding implements Unbinder {
    private AlienActivity target;

    /**
     * Held only so unbind can remove the listener it set.
     */
    private View bottomBar;

    @UiThread
    public AlienActivity_ViewBinding(AlienActivity target, View source) {
        this.target = target;

        target.powerTxt = Utils.findRequiredViewAsType(source, R.id.binder_alien_power_txt, "field 'powerTxt'", TextView.class);
        target.powerTips = Utils.findRequiredViewAsType(source, R.id.binder_alien_power_tips, "field 'powerTips'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.binder_alien_image, "field 'image'", ImageView.class);
        View view;
        // The description string appears in the exception message if the bottom bar is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.binder_alien_bottomBar, "method 'onNextBtnClick'");
        bottomBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlienActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerTxt = null;
        target.powerTips = null;
        target.image = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous class.
        bottomBar.setOnClickListener(null);
        bottomBar = null;
    }
}
