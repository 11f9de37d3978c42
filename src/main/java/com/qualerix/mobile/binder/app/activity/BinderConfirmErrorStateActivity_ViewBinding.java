/*
 * Fills the step list, bottom button and device image fields of a BinderConfirmErrorStateActivity
 * from the given root view, or from the window's decor view with the one-argument constructor. The
 * activity's initVariables and initListeners dereference these fields, so binding has to happen
 * before them. unbind clears the target first and then nulls the three fields, so a second unbind
 * throws IllegalStateException.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BinderConfirmErrorStateActivity_ViewBinding implements Unbinder {
  private BinderConfirmErrorStateActivity target;

  @UiThread
  public BinderConfirmErrorStateActivity_ViewBinding(BinderConfirmErrorStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderConfirmErrorStateActivity_ViewBinding(BinderConfirmErrorStateActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class fails with the quoted field name in the message.
    target.stepRV = Utils.findRequiredViewAsType(source, R.id.binder_confirm_device_state_rv, "field 'stepRV'", RecyclerView.class);
    target.actionTxt = Utils.findRequiredViewAsType(source, R.id.binder_confirm_device_state_bottom_btn, "field 'actionTxt'", TextView.class);
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.binder_confirm_device_state_device_img, "field 'deviceImg'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderConfirmErrorStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepRV = null;
    target.actionTxt = null;
    target.deviceImg = null;
  }
}
