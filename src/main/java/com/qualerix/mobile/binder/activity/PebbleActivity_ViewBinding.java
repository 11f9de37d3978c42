/*
 * Binds PebbleActivity's body, blue-light and round-light image views and its Lottie press view.
 * The bottom bar is wired to onNextBtnClick and the start-up help link to onPebbleHelpClick, each
 * through a debouncing listener that drops quick repeat clicks. Those two clicked views are kept
 * only so unbind can remove their listeners. A missing view, or one of the wrong type, makes the
 * constructor throw IllegalStateException with the given description.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.binder.R;

public class PebbleActivity_ViewBinding implements Unbinder {
  private PebbleActivity target;

  private View bottomBarView;

  private View startupHelpView;

  @UiThread
  public PebbleActivity_ViewBinding(final PebbleActivity target, View source) {
    this.target = target;

    View view;
    target.bodyIv = Utils.findRequiredViewAsType(source, R.id.binder_pebble_body_iv, "field 'bodyIv'", ImageView.class);
    target.blueLightIv = Utils.findRequiredViewAsType(source, R.id.binder_pebble_blue_light_iv, "field 'blueLightIv'", ImageView.class);
    target.roundLightIv = Utils.findRequiredViewAsType(source, R.id.devcie_pebble_round_light_iv, "field 'roundLightIv'", ImageView.class);
    target.pressAnimView = Utils.findRequiredViewAsType(source, R.id.binder_pebble_press_animation_view, "field 'pressAnimView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.binder_pebble_bottomBar, "method 'onNextBtnClick'");
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_pebble_startup_help, "method 'onPebbleHelpClick'");
    startupHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPebbleHelpClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PebbleActivity target = this.target;
    // unbind works only once. target is cleared before the activity's fields are nulled, so a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyIv = null;
    target.blueLightIv = null;
    target.roundLightIv = null;
    target.pressAnimView = null;

    // Removing the listeners means no later click reaches the activity through this binding.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    startupHelpView.setOnClickListener(null);
    startupHelpView = null;
  }
}
