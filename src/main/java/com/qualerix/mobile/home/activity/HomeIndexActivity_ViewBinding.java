/*
 * Binds the three annotated views of HomeIndexActivity by id, searching either the activity's
 * decor view or a given root view. ButterKnife's findRequired helpers throw when a view is missing
 * or has the wrong type. unbind clears the fields and drops the activity reference.
 */
package com.qualerix.mobile.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.home.view.DeviceOfflineView;

public class HomeIndexActivity_ViewBinding implements Unbinder {
  private HomeIndexActivity target;

  @UiThread
  public HomeIndexActivity_ViewBinding(HomeIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeIndexActivity_ViewBinding(HomeIndexActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_index_bottom_tab_view, "field 'mTabLayout'", TabLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.home_activity_divider, "field 'divider'");
    target.deviceOfflineView = Utils.findRequiredViewAsType(source, R.id.home_activity_deviceOfflineView, "field 'deviceOfflineView'", DeviceOfflineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.divider = null;
    target.deviceOfflineView = null;
  }
}
