/*
 * Connects SettingsIndexActivity's three view fields to views found by id in the given root view.
 * It also fills the activity's string array from resources through that view's context. Each view
 * lookup is required and type-checked, so a missing id or a view of another class makes
 * construction fail with a message naming the field. unbind clears only the three view fields and
 * leaves the array set; a second call throws because the target is already cleared.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class SettingsIndexActivity_ViewBinding implements Unbinder {
  private SettingsIndexActivity target;

  @UiThread
  public SettingsIndexActivity_ViewBinding(SettingsIndexActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.appVersionView = Utils.findRequiredViewAsType(source, R.id.settings_main_app_version, "field 'appVersionView'", TextView.class);
    target.appNameArray = source.getContext().getResources().getStringArray(R.array.settings_main_section_app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.appVersionView = null;
  }
}
