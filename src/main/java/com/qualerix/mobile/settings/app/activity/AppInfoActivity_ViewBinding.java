/*
 * Connects AppInfoActivity's title bar and recycler view fields to their views in the layout, and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view.
 * unbind works once; a second call finds target null and throws IllegalStateException.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AppInfoActivity_ViewBinding implements Unbinder {
  private AppInfoActivity target;

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted field name goes into
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
