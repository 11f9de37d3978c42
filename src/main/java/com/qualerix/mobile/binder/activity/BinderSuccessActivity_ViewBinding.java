/*
 * Connects BinderSuccessActivity's title, image and finish button fields to views under a root
 * view, and sends finish button clicks to onBtnClick through a debouncing listener. unbind nulls
 * those fields and removes the listener. A second call to unbind throws IllegalStateException.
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

public class BinderSuccessActivity_ViewBinding implements Unbinder {
  private BinderSuccessActivity target;

  /**
   * Kept only so unbind can remove the finish button's listener.
   */
  private View finishBtnView;

  @UiThread
  public BinderSuccessActivity_ViewBinding(final BinderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.finishTitle = Utils.findRequiredViewAsType(source, R.id.binder_finish_txt, "field 'finishTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.binder_device_iv, "field 'imageView'", ImageView.class);
    // The finish button is both a field and a click source, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.binder_finish_btn, "field 'finishBtn' and method 'onBtnClick'");
    target.finishBtn = Utils.castView(view, R.id.binder_finish_btn, "field 'finishBtn'", TextView.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderSuccessActivity target = this.target;
    // Stops a second unbind. target is cleared before the views are released, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishTitle = null;
    target.imageView = null;
    target.finishBtn = null;

    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
