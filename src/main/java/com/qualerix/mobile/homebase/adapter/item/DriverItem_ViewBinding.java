/*
 * Connects the views of a driver row to DriverItem's fields and later detaches them. The
 * constructor looks up each id in the given row view and assigns the matching field. unbind clears
 * its stored target first and then nulls every field, so a second unbind call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.homebase.R;

public class DriverItem_ViewBinding implements Unbinder {
  private DriverItem target;

  @UiThread
  public DriverItem_ViewBinding(DriverItem target, View source) {
    this.target = target;

    target.driverTxt = Utils.findRequiredViewAsType(source, R.id.homebase_driver_Tv, "field 'driverTxt'", TextView.class);
    target.driverStatusTxt = Utils.findRequiredViewAsType(source, R.id.homebase_driver_status_Tv, "field 'driverStatusTxt'", TextView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.homebase_driver_Iv, "field 'driverImage'", SimpleImageView.class);
    // The divider is fetched as a plain View because DriverItem only toggles its visibility.
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverItem target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverTxt = null;
    target.driverStatusTxt = null;
    target.driverImage = null;
    target.dividerLine = null;
  }
}
