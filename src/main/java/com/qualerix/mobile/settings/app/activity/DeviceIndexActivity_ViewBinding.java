package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

/**
 * Binds DeviceIndexActivity's views. The one-argument form searches the window's decor view, so
 * the content view must be set first.
 */
public class DeviceIndexActivity_ViewBinding implements Unbinder {
  private DeviceIndexActivity target;

  @UiThread
  public DeviceIndexActivity_ViewBinding(DeviceIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceIndexActivity_ViewBinding(DeviceIndexActivity target, View source) {
    this.target = target;

    // A missing view or wrong type throws here. The quoted field name appears in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceIndexActivity target = this.target;
    // unbind may run only once. A second call throws, and the fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
