/*
 * Binds the title bar, room list, empty-state container, empty icon and empty description of a
 * RoomSettingActivity to views found by id under a source view. unbind nulls all five fields
 * again. unbind may run only once: a second call throws, because the stored activity reference was
 * already cleared.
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

public class RoomSettingActivity_ViewBinding implements Unbinder {
  private RoomSettingActivity activity;

  @UiThread public RoomSettingActivity_ViewBinding(RoomSettingActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    activity.settingRv = Utils.findRequiredViewAsType(source, R.id.homebase_home_setting_rv, "field 'settingRv'", RecyclerView.class);
    // The empty container is kept as a plain View, so no type is checked for it. The other lookups
    // also check the view type and throw, naming the field, on a mismatch or a missing id.
    activity.emptyView = Utils.findRequiredView(source, R.id.common_empty_view, "field 'emptyView'");
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.common_empty_icon, "field 'imageView'", ImageView.class);
    activity.descView = Utils.findRequiredViewAsType(source, R.id.common_empty_desc, "field 'descView'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    RoomSettingActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.titleBar = null;
    activity.settingRv = null;
    activity.emptyView = null;
    activity.imageView = null;
    activity.descView = null;
  }
}
