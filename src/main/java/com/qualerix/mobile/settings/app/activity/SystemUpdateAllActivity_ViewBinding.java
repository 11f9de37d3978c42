/*
 * ButterKnife view binding for SystemUpdateAllActivity: it fills the activity's title bar, device
 * list and bottom button from their layout ids, and unbind sets the same three fields back to
 * null.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SystemUpdateAllActivity_ViewBinding implements Unbinder {
  private SystemUpdateAllActivity target;

  @UiThread
  public SystemUpdateAllActivity_ViewBinding(SystemUpdateAllActivity target) {
    // Searches the window's decor view, so the whole content hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemUpdateAllActivity_ViewBinding(SystemUpdateAllActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if a view id is missing or has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_system_update_all_titleBar, "field 'titleBar'", TitleBar.class);
    target.deviceListRv = Utils.findRequiredViewAsType(source, R.id.settings_system_update_all_device_list, "field 'deviceListRv'", RecyclerView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.settings_system_update_all_btn, "field 'updateBtn'", CommonBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemUpdateAllActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.deviceListRv = null;
    target.updateBtn = null;
  }
}
