/*
 * Assigns DeviceDetailActivity's title bar, list and delete bar from a root view, and nulls them
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  private DeviceDetailActivity target;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_rv, "field 'detailRv'", RecyclerView.class);
    target.deleteBar = Utils.findRequiredViewAsType(source, R.id.homebase_delete_device_Bar, "field 'deleteBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind detectable.
    this.target = null;

    target.titleBar = null;
    target.detailRv = null;
    target.deleteBar = null;
  }
}
