/*
 * Binds the views of one device row in an action sheet to the fields of an ActionDeviceItem, and
 * later releases them. The constructor looks up each view by id under the given root and casts it
 * to the field's class. unbind nulls the same fields so the item stops holding those views, and it
 * may run only once for each binding.
 */
package com.qualerix.mobile.core.ui.actionsheet.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.core.ui.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public final class ActionDeviceItem_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that the item's fields can be cleared; null afterwards marks this binding
   * as used up.
   */
  private ActionDeviceItem target;

  @UiThread
  public ActionDeviceItem_ViewBinding(ActionDeviceItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class, naming
    // the field in the message, so the layout and the fields must agree.
    target.checkmarkIcon = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_checkmark, "field 'checkmarkIcon'", IconTextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_device_name_tv, "field 'nameTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_device_status_tv, "field 'statusTxt'", IconTextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_state_icon, "field 'statusIcon'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_divider, "field 'divider'");
    target.statusPb = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_pb, "field 'statusPb'", ProgressBar.class);
    target.batteryLayer = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_battery_progress, "field 'batteryLayer'", RelativeLayout.class);
    target.batteryPb = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_battery_icon, "field 'batteryPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActionDeviceItem target = this.target;
    // A second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkmarkIcon = null;
    target.nameTxt = null;
    target.statusTxt = null;
    target.statusIcon = null;
    target.divider = null;
    target.statusPb = null;
    target.batteryLayer = null;
    target.batteryPb = null;
  }
}
