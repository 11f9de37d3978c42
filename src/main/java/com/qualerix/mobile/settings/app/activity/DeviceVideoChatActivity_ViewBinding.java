/*
 * Binds DeviceVideoChatActivity's title bar and recycler view from a root view and loads its app
 * name string array from resources. unbind clears the two view fields and throws if it is called
 * twice.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class DeviceVideoChatActivity_ViewBinding implements Unbinder {
  private DeviceVideoChatActivity target;

  @UiThread
  public DeviceVideoChatActivity_ViewBinding(DeviceVideoChatActivity target) {
    // When no root is given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceVideoChatActivity_ViewBinding(DeviceVideoChatActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The array is read from the root view's context resources, so it needs no matching view id in
    // the layout.
    target.appNameArray = res.getStringArray(R.array.settings_main_section_app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceVideoChatActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
