/*
 * Binds PebbleActivity's three image views and its Lottie view, plus two click targets. The next
 * bar goes to onNextBtnClick and the startup help view to onPebbleHelpClick, each through a
 * debouncing listener. unbind clears the bound fields and detaches both listeners, and throws if
 * called a second time.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.R;

public class PebbleActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard at the start of unbind depends on this.
     */
    private PebbleActivity target;

    /**
     * Kept only so that unbind can detach their listeners; neither view is stored in the activity.
     */
    private View bottomBarView;
    private View startupHelpView;

    @UiThread
    public PebbleActivity_ViewBinding(final PebbleActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from source, naming the field in the
        // message.
        target.bodyIv = Utils.findRequiredViewAsType(source, R.id.device_pebble_body_iv, "field 'bodyIv'", ImageView.class);
        target.blueLightIv = Utils.findRequiredViewAsType(source, R.id.device_pebble_blue_light_iv, "field 'blueLightIv'", ImageView.class);
        target.roundLightIv = Utils.findRequiredViewAsType(source, R.id.devcie_pebble_round_light_iv, "field 'roundLightIv'", ImageView.class);
        target.pressAnimView = Utils.findRequiredViewAsType(source, R.id.device_pebble_press_animation_view, "field 'pressAnimView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.device_pebble_bottomBar, "method 'onNextBtnClick'");
        bottomBarView = view;
        // The debouncing listener drops a second click that comes before its re-enable step, so a
        // quick double tap starts the light route once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_pebble_startup_help, "method 'onPebbleHelpClick'");
        startupHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPebbleHelpClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PebbleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bodyIv = null;
        target.blueLightIv = null;
        target.roundLightIv = null;
        target.pressAnimView = null;

        // Only these two views carry listeners; the four fields cleared above have none to remove.
        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
        startupHelpView.setOnClickListener(null);
        startupHelpView = null;
    }
}
