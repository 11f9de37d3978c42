/*
 * Binds ActionDeviceItem's eight view fields to the views found in a row's layout, and releases
 * them again. The constructor looks up each id in the source view and assigns the matching field.
 * unbind drops the stored target and sets every field back to null, so the item no longer holds
 * the row's views. Each binding can be unbound once.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ActionDeviceItem_ViewBinding implements Unbinder {
    private ActionDeviceItem target;

    @UiThread
    public ActionDeviceItem_ViewBinding(ActionDeviceItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // the wrong type, so a layout lacking one of these views fails at binding time rather than
        // later.
        target.checkmarkIcon = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_checkmark, "field 'checkmarkIcon'", IconTextView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_device_name_tv, "field 'nameTxt'", TextView.class);
        target.statusTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_device_status_tv, "field 'statusTxt'", IconTextView.class);
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_state_icon, "field 'statusIcon'", ImageView.class);
        // divider is a plain View, so only its presence is checked.
        target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_divider, "field 'divider'");
        target.statusPb = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_pb, "field 'statusPb'", ProgressBar.class);
        target.batteryLayer = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_battery_progress, "field 'batteryLayer'", RelativeLayout.class);
        target.batteryPb = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_battery_icon, "field 'batteryPb'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActionDeviceItem target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With the fields nulled, the row's views are no longer held by the item, and setChecked
        // returns early because checkmarkIcon is null.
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
