/*
 * Binds DriverSettingActivity's list, title bar, empty view, empty icon and empty text from the
 * root view by id, and clears all five on unbind.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class DriverSettingActivity_ViewBinding implements Unbinder {
  private DriverSettingActivity target;

  @UiThread
  public DriverSettingActivity_ViewBinding(DriverSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if its id is missing or the view has the wrong
    // class, so the layout must hold all five ids.
    target.rv = Utils.findRequiredViewAsType(source, R.id.homebase_home_setting_rv, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    // The empty view is bound as a plain View, so no class check is made for it.
    target.emptyView = Utils.findRequiredView(source, R.id.common_empty_view, "field 'emptyView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.common_empty_icon, "field 'imageView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.common_empty_desc, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSettingActivity target = this.target;
    // Unbinding is allowed once; the target reference is dropped before the fields are nulled, and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleBar = null;
    target.emptyView = null;
    target.imageView = null;
    target.descView = null;
  }
}
