/*
 * Connects MiniActivity's power text, power tips and image fields to views under a root view. It
 * sends clicks on the bottom bar and the startup help view to the activity's handlers through
 * debouncing listeners. unbind nulls the three fields and removes both listeners. A second call to
 * unbind throws IllegalStateException.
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

public class MiniActivity_ViewBinding implements Unbinder {
  private MiniActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners. Neither is a field
   * on the activity.
   */
  private View bottomBarView;
  private View startupHelpView;

  @UiThread
  public MiniActivity_ViewBinding(final MiniActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.powerTxt = Utils.findRequiredViewAsType(source, R.id.device_mini_power_txt, "field 'powerTxt'", TextView.class);
    target.powerTips = Utils.findRequiredViewAsType(source, R.id.device_mini_power_tips, "field 'powerTips'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.device_mini_image, "field 'image'", ImageView.class);
    // The bottom bar and the help view are only click sources, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.device_mini_bottomBar, "method 'onNextBtnClick'");
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_mini_startup_help, "method 'onMiniHelpClick'");
    startupHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMiniHelpClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniActivity target = this.target;
    // Stops a second unbind. target is cleared before the views are released, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerTxt = null;
    target.powerTips = null;
    target.image = null;

    // Removing each listener drops its anonymous class, which holds the activity.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    startupHelpView.setOnClickListener(null);
    startupHelpView = null;
  }
}
