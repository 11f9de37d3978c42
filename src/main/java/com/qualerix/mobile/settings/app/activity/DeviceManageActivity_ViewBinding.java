/*
 * Attaches the title bar and the RecyclerView of the device-management layout to a
 * DeviceManageActivity, and also loads its string array from resources. unbind clears the two
 * views once and throws if it is called again.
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

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The array is read from resources once at bind time through the source view's context; it is
    // not a view, so unbind leaves it set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.appNameArray = res.getStringArray(R.array.settings_main_section_app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first is what makes a second unbind throw.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
