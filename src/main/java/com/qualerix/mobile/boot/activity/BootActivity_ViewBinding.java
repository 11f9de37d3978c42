/*
 * Binds BootActivity's progress layer from the source view and clears it on unbind. Because the
 * first unbind nulls target, a second one throws IllegalStateException.
 */
package com.qualerix.mobile.boot.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class BootActivity_ViewBinding implements Unbinder {
  private BootActivity target;

  @UiThread
  public BootActivity_ViewBinding(BootActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ViewGroup.
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.boot_progress_layer, "field 'progressLayer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayer = null;
  }
}
