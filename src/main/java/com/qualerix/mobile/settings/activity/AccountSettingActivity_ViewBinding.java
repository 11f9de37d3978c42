/*
 * Connects AccountSettingActivity's annotated fields to the layout: three views are looked up by
 * id and two string arrays are read from the view's resources. Utils.findRequiredViewAsType throws
 * if a view is missing or of the wrong type, so binding fails at once rather than leaving a null
 * field. unbind clears the view fields and may run only once.
 */
package com.qualerix.mobile.settings.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.device_main_bottomBar, "field 'bottomBar'", Button.class);
    // The arrays come from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.genderArray = res.getStringArray(R.array.settings_gender);
    target.genderEnArray = res.getStringArray(R.array.settings_gender_en);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind hits the check above and
    // throws.
    this.target = null;

    // Only the views are cleared; genderArray and genderEnArray keep their values.
    target.titleBar = null;
    target.recyclerView = null;
    target.bottomBar = null;
  }
}
