/*
 * Binds the seven views of DeviceDetailInfoItem's row, each found by id in the source view: the
 * name and room text views, the two clickable cells, the control switch, its surrounding switch
 * cell and the name icon. unbind clears every one of these fields and the target. After that the
 * item's bind, release and refresh methods would dereference null.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class DeviceDetailInfoItem_ViewBinding implements Unbinder {
    private DeviceDetailInfoItem target;

    @UiThread
    public DeviceDetailInfoItem_ViewBinding(DeviceDetailInfoItem target, View source) {
        this.target = target;

        target.detailNameTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_name_tv, "field 'detailNameTxt'", TextView.class);
        target.detailRoomTxt = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_room_tv, "field 'detailRoomTxt'", TextView.class);
        // The two cells use the untyped lookup because their fields are plain View, and the item
        // only attaches click listeners to them.
        target.detailNameCell = Utils.findRequiredView(source, R.id.homebase_device_detail_name_cell, "field 'detailNameCell'");
        target.detailRoomCell = Utils.findRequiredView(source, R.id.homebase_device_detail_room_cell, "field 'detailRoomCell'");
        // The view is typed as the platform Switch, so the layout must use that class or a
        // subclass for this id.
        target.controlSwitch = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_control_switch, "field 'controlSwitch'", Switch.class);
        target.switchRl = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_switch_cell, "field 'switchRl'", RelativeLayout.class);
        target.nameIcon = Utils.findRequiredViewAsType(source, R.id.homebase_device_detail_name_icon, "field 'nameIcon'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailInfoItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailNameTxt = null;
        target.detailRoomTxt = null;
        target.detailNameCell = null;
        target.detailRoomCell = null;
        target.controlSwitch = null;
        target.switchRl = null;
        target.nameIcon = null;
    }
}
