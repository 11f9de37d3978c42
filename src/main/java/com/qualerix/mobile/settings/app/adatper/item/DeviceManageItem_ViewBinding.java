/*
 * Looks up DeviceManageItem's five views by id when a binding is created. unbind nulls them again
 * and can run only once per binding.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class DeviceManageItem_ViewBinding implements Unbinder {
  private DeviceManageItem target;

  @UiThread
  public DeviceManageItem_ViewBinding(DeviceManageItem target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view has a different class. dividerLine
    // is fetched without a type check.
    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", SimpleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_percent, "field 'batteryPercent'", TextView.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
  }

  /**
   * CallSuper requires any subclass override to call this method, so the item's fields are always
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceManageItem target = this.target;
    // Nulling target before the fields is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImage = null;
    target.nickName = null;
    target.batteryPercent = null;
    target.deviceState = null;
    target.dividerLine = null;
  }
}
