/*
 * Connects SceneIoTDeviceActivity's filter, container, refresh layout and list fields to their
 * views by id, and clears them again in unbind.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.view.SceneIoTDeviceFilter;

public class SceneIoTDeviceActivity_ViewBinding implements Unbinder {
  private SceneIoTDeviceActivity target;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  @UiThread
  public SceneIoTDeviceActivity_ViewBinding(SceneIoTDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneIoTDeviceActivity_ViewBinding(SceneIoTDeviceActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name
    // appears in the error raised when a view is missing or has another type.
    target.mDeviceFilter = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_filter, "field 'mDeviceFilter'", SceneIoTDeviceFilter.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_container, "field 'mContainer'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the target first, so a repeated unbind throws IllegalStateException, and then nulls all
   * four bound fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SceneIoTDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceFilter = null;
    target.mContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
