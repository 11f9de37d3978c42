/*
 * Fills DeviceAboutActivity's title bar and list fields from views found by their ids, and clears
 * them again. The one-argument constructor searches the window's decor view.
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

public class DeviceAboutActivity_ViewBinding implements Unbinder {
  private DeviceAboutActivity target;

  @UiThread
  public DeviceAboutActivity_ViewBinding(DeviceAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAboutActivity_ViewBinding(DeviceAboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // with the quoted field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_about_titleBar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.settings_about_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAboutActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBar = null;
    target.rv = null;
  }
}
