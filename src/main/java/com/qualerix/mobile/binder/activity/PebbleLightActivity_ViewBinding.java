/*
 * Binds PebbleLightActivity's two text views, its SimpleImageView body, its round-light image and
 * its Lottie press view. Taps on the bottom bar go to onNextBtnClick and taps on the light help
 * link go to onLightHelpClick, each through a debouncing listener. Each required lookup throws
 * IllegalStateException with its description text if the id is missing or the view has the wrong
 * type. unbind nulls all five activity fields and detaches both listeners, and it may be called
 * only once.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.binder.R;

public class PebbleLightActivity_ViewBinding implements Unbinder {
  private PebbleLightActivity target;

  private View bottomBarView;

  private View lightHelpView;

  @UiThread
  public PebbleLightActivity_ViewBinding(final PebbleLightActivity target, View source) {
    this.target = target;

    View view;
    target.lightTxt = Utils.findRequiredViewAsType(source, R.id.binder_pebble_light_txt, "field 'lightTxt'", TextView.class);
    target.lightTips = Utils.findRequiredViewAsType(source, R.id.binder_pebble_light_tips, "field 'lightTips'", TextView.class);
    // Typed as SimpleImageView, which is the view the activity passes to ImageLoader's into.
    target.bodyIv = Utils.findRequiredViewAsType(source, R.id.binder_pebble_body_iv, "field 'bodyIv'", SimpleImageView.class);
    target.roundIv = Utils.findRequiredViewAsType(source, R.id.devcie_pebble_round_light_iv, "field 'roundIv'", ImageView.class);
    target.pressAnimView = Utils.findRequiredViewAsType(source, R.id.binder_pebble_press_animation_view, "field 'pressAnimView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.binder_pebble_bottomBar, "method 'onNextBtnClick'");
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_pebble_light_help, "method 'onLightHelpClick'");
    lightHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLightHelpClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PebbleLightActivity target = this.target;
    // A null target means unbind already ran, so it throws here rather than touching fields that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightTxt = null;
    target.lightTips = null;
    target.bodyIv = null;
    target.roundIv = null;
    target.pressAnimView = null;

    // The two clicked views are kept only so their listeners can be removed here.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    lightHelpView.setOnClickListener(null);
    lightHelpView = null;
  }
}
