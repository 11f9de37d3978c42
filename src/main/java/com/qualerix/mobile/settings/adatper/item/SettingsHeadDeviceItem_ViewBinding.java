/*
 * Binds the banner of a SettingsHeadDeviceItem from its row view by resource id and requires it to
 * be a BannerWithIndicator. unbind nulls the banner again and may run only once.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.view.BannerWithIndicator;

public class SettingsHeadDeviceItem_ViewBinding implements Unbinder {
  private SettingsHeadDeviceItem target;

  @UiThread
  public SettingsHeadDeviceItem_ViewBinding(SettingsHeadDeviceItem target, View source) {
    this.target = target;

    // If the view is missing or has the wrong class, the lookup raises an error naming the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.settings_devices_banner, "field 'banner'", BannerWithIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsHeadDeviceItem target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
