/*
 * Looks up the device image, step list and progress bar of a BindStatusActivity in the given root
 * view and writes them into its fields; the one-argument constructor uses the window's decor view
 * as root. unbind nulls the same three fields. The target reference is cleared first, so unbind
 * may run only once and a second call throws IllegalStateException.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BindStatusActivity_ViewBinding implements Unbinder {
  private BindStatusActivity target;

  @UiThread
  public BindStatusActivity_ViewBinding(BindStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindStatusActivity_ViewBinding(BindStatusActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the given type, failing with
    // the quoted field name if either check fails.
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.binder_activity_status_device_img, "field 'deviceImg'", SimpleImageView.class);
    target.stepRV = Utils.findRequiredViewAsType(source, R.id.binder_activity_status_progress_rv, "field 'stepRV'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.binder_activity_status_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImg = null;
    target.stepRV = null;
    target.progressBar = null;
  }
}
