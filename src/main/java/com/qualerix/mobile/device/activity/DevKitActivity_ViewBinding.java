/*
 * Wires DevKitActivity's bottom bar to onNextBtnClick through a debouncing listener and removes
 * that listener on unbind. The activity has no bound fields, so only the target reference and the
 * bar view are cleared.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class DevKitActivity_ViewBinding implements Unbinder {
  private DevKitActivity target;

  private View bottomBarView;

  @UiThread
  public DevKitActivity_ViewBinding(final DevKitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.device_dev_kit_bottomBar, "method 'onNextBtnClick'");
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
    // Here the target field is checked and cleared directly, with the same effect as in the other
    // bindings: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
