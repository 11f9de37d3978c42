/*
 * Renders the device header row for a SmartDeviceBean: the display name, the room name and an
 * enable switch. Listeners for the name cell, room cell and switch are kept through setters and
 * attached only inside onSetViewsData, so they must be set before the row binds. onReleaseViews
 * detaches them again. refreshSwitch re-reads the bean's disabled flag into the switch, and
 * getDetailNameTxt exposes the name view to callers.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailInfoItem extends RecyclerItem<SmartDeviceBean> {

    @BindView(R2.id.homebase_device_detail_name_tv)
    TextView detailNameTxt;
    @BindView(R2.id.homebase_device_detail_room_tv)
    TextView detailRoomTxt;
    @BindView(R2.id.homebase_device_detail_name_cell)
    View detailNameCell;
    @BindView(R2.id.homebase_device_detail_room_cell)
    View detailRoomCell;
    @BindView(R2.id.homebase_device_detail_control_switch)
    Switch controlSwitch;
    @BindView(R2.id.homebase_device_detail_switch_cell)
    RelativeLayout switchRl;
    @BindView(R2.id.homebase_device_detail_name_icon)
    IconTextView nameIcon;
    /**
     * Stored until onSetViewsData attaches them. A listener set after binding has no effect until
     * the next bind.
     */
    private View.OnClickListener detailRoomClickListener;
    private View.OnClickListener detailNameClickListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public DeviceDetailInfoItem(SmartDeviceBean smartDeviceBean) {
        super(smartDeviceBean);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_info;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        detailNameTxt.setText("");
        detailRoomTxt.setText("");
        // The change listener is detached first, so resetting the switch does not fire it.
        controlSwitch.setOnCheckedChangeListener(null);
        controlSwitch.setChecked(getData().isDisabled());
        detailRoomCell.setOnClickListener(null);
        detailNameCell.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        // Aliases take precedence over the name; for example, aliases [a, b] show "a,b". When both
        // are empty the text is left as it was, which is blank after onReleaseViews.
        if (CollectionUtils.isNotEmpty(getData().getAliasList())) {
            detailNameTxt.setText(TextUtils.join(",", getData().getAliasList()));
        } else if (!TextUtils.isEmpty(getData().getName())) {
            detailNameTxt.setText(getData().getName());
        }

        // With no room, the text stays as onReleaseViews left it, which is empty.
        if (getData().getRoom() != null) {
            detailRoomTxt.setText(getData().getRoom().getName());
        }

        // The switch shows the inverse of isDisabled. This runs before the listener is attached
        // below, so setting the value here does not reach checkedListener.
        controlSwitch.setChecked(!getData().isDisabled());

        // Qualerix devices get no switch row, no name icon and no name click.
        if (getData().isQualerixDevice()) {
            switchRl.setVisibility(View.GONE);
            nameIcon.setVisibility(View.GONE);
        } else {
            detailNameCell.setOnClickListener(detailNameClickListener);
        }
        detailRoomCell.setOnClickListener(detailRoomClickListener);
        controlSwitch.setOnCheckedChangeListener(checkedListener);

        // This runs after the name listener is attached, so a removable device loses the name
        // click whichever branch above ran.
        if (getData().isRemoveable()) {
            detailNameCell.setOnClickListener(null);
        }
    }

    public void setDetailRoomClickListener(View.OnClickListener listener) {
        this.detailRoomClickListener = listener;
    }

    public void setDetailNameClickListener(View.OnClickListener listener) {
        this.detailNameClickListener = listener;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Returns null once the binding has been unbound.
     */
    public TextView getDetailNameTxt() {
        return this.detailNameTxt;
    }

    /**
     * The checked listener stays attached here, so CompoundButton calls it if the value actually
     * changes.
     */
    public void refreshSwitch() {
        controlSwitch.setChecked(!getData().isDisabled());
    }
}
