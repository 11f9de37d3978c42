/*
 * Binds DeviceNameActivity's title bar and list from the root view by id, and clears both on
 * unbind.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class DeviceNameActivity_ViewBinding implements Unbinder {
  private DeviceNameActivity target;

  @UiThread
  public DeviceNameActivity_ViewBinding(DeviceNameActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing from the layout or the view
    // has the wrong class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_name, "field 'titleBar'", TitleBar.class);
    target.nameRv = Utils.findRequiredViewAsType(source, R.id.homebase_device_name_rv, "field 'nameRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNameActivity target = this.target;
    // Unbinding is allowed once; the target reference is dropped before the fields are nulled, and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameRv = null;
  }
}
