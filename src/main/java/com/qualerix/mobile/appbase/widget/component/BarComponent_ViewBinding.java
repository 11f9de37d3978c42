/*
 * Assigns BarComponent's iv field from the view with id common_component_bar_iv in the source view
 * and nulls it on unbind. The lookup fails if that view is missing or is not a SimpleImageView. A
 * second unbind finds target already null and throws IllegalStateException.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BarComponent_ViewBinding implements Unbinder {
  private BarComponent target;

  @UiThread
  public BarComponent_ViewBinding(BarComponent target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.common_component_bar_iv, "field 'iv'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
