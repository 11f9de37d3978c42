/*
 * Fills the DeviceMainPresenter's string-array fields from app resources. The Context constructor
 * reads seventeen arrays for the pebble, alien, mini and reset setting groups, and the View
 * constructor just delegates using the view's Context. No views are attached, so unbind has
 * nothing to release.
 */
package com.qualerix.mobile.settings.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.qualerix.mobile.settings.R;

public class DeviceMainPresenter_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public DeviceMainPresenter_ViewBinding(DeviceMainPresenter target, View source) {
    // Only the View's Context is used, and no child views are looked up.
    this(target, source.getContext());
  }

  @UiThread
  public DeviceMainPresenter_ViewBinding(DeviceMainPresenter target, Context context) {
    Resources res = context.getResources();
    // Each field is assigned once per construction and stays null until then, so the binding must
    // run before the presenter reads these arrays.
    target.pebbleNameArray = res.getStringArray(R.array.pebble_settings_item_name);
    target.pebbleTypeArray = res.getStringArray(R.array.pebble_settings_item_type);
    target.pebbleNightModelArray = res.getStringArray(R.array.pebble_settings_item_night_model);
    target.pebbleNightModelTypeArray = res.getStringArray(R.array.pebble_settings_item_type_night_model);
    target.pebbleNightModelDescArray = res.getStringArray(R.array.pebble_settings_item_desc_night_model);
    target.pebbleIndividualArray = res.getStringArray(R.array.pebble_settings_item_individual);
    target.pebbleIndividualDescArray = res.getStringArray(R.array.pebble_settings_item_individual_desc);
    target.pebbleIndividualTypeArray = res.getStringArray(R.array.pebble_settings_item_type_individual);
    target.alienNameArray = res.getStringArray(R.array.alien_setting_item_name);
    target.alienTypeArray = res.getStringArray(R.array.alien_setting_item_type);
    target.miniNameArray = res.getStringArray(R.array.mini_settings_item_name);
    target.miniTypeArray = res.getStringArray(R.array.mini_setting_item_type_name);
    target.miniIndividualArray = res.getStringArray(R.array.mini_settings_item_individual);
    target.miniIndividualTypeArray = res.getStringArray(R.array.mini_setting_item_type_individual);
    target.resetArray = res.getStringArray(R.array.settings_item_reset);
    target.resetTypeArray = res.getStringArray(R.array.settings_item_type_reset);
    target.resetDescArray = res.getStringArray(R.array.setting_item_desc);
  }

  /**
   * Left empty because the binding only copied resource arrays and keeps no listeners or view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
