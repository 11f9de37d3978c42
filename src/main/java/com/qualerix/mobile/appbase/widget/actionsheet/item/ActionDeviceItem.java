/*
 * Renders one device row: the name, a checkmark and accent color when the device is the data
 * source's current one, and a status area chosen by the device state. An offline device shows a
 * gray offline icon, and a ping state shows a spinner. An online device shows either a plain icon
 * or a battery bar colored by charge level, which animates while on AC below full. The charging
 * animator is kept both in a field and in the battery bar's tag, so onReleaseViews can stop it
 * when the view is reused. ActionDeviceItem_ViewBinding assigns the bound view fields.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.Objects;

/**
 * Description: device item
 */
public class ActionDeviceItem extends BaseItem<RKDevice> {

    @BindView(R2.id.common_action_sheet_divider)
    View divider;

    @BindView(R2.id.common_action_sheet_checkmark)
    IconTextView checkmarkIcon;

    @BindView(R2.id.common_action_sheet_device_name_tv)
    TextView nameTxt;

    @BindView(R2.id.common_action_sheet_device_status_tv)
    IconTextView statusTxt;

    @BindView(R2.id.common_action_sheet_state_icon)
    ImageView statusIcon;

    @BindView(R2.id.common_action_sheet_pb)
    ProgressBar statusPb;

    @BindView(R2.id.common_action_sheet_battery_progress)
    RelativeLayout batteryLayer;

    @BindView(R2.id.common_action_sheet_battery_icon)
    ProgressBar batteryPb;

    /**
     * Set by DeviceDataSource.getRvItemList. onSetViewsData tolerates null here, but deviceOnLine
     * reads it without a check.
     */
    ActionSheetDataSource<RKDevice> datasource;
    /**
     * The running charging animator, or null. chargingAnimation replaces it and destroyAnimation
     * clears it.
     */
    private ObjectAnimator animation;

    public ActionDeviceItem(RKDevice data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // A fixed view type shared by all device rows.
        return 123;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.common_item_action_sheet;
    }

    /**
     * Clears the name and hides the checkmark before the view is reused for another device.
     */
    @Override
    public void onReleaseViews(final BaseViewHolder holder, int personId, int position) {
        nameTxt.setText("");
        checkmarkIcon.setVisibility(View.GONE);
        // The row's view may still run the charging animator of the device it showed before.
        if (batteryPb.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) batteryPb.getTag()).cancel();
        }
    }

    public void setDataSource(ActionSheetDataSource<RKDevice> datasource) {
        this.datasource = datasource;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int personId, int position) {

        // The checkmark and accent colors apply only when the data equals the current device. The
        // else branch hides the checkmark but leaves the text colors, and deviceOffLine and
        // deviceOnLine then set the name color again.
        if (datasource != null && getData().equals(datasource.setSelectedData())) {
            checkmarkIcon.setVisibility(View.VISIBLE);
            nameTxt.setTextColor(getColor(R.color.qualerix_main_color));
            statusTxt.setTextColor(getColor(R.color.qualerix_main_color));
        } else {
            checkmarkIcon.setVisibility(View.GONE);
        }

        // Hides the divider on the first row only.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // requireNonNull throws NullPointerException if the device has no state. Any other state
        // leaves the status views as they were.
        switch (Objects.requireNonNull(RKDeviceExtensionsKt.getState(getData()))) {
            case OFFLINE:
                deviceOffLine();
                break;
            case ONLINE:
                deviceOnLine();
                break;
            case PING:
                devicePing();
                break;
            default:
                break;
        }
        nameTxt.setText(getData().getNick());
    }

    /**
     * The view is null before binding, so there is nothing to show yet.
     */
    public void setChecked(boolean isChecked) {

        if (checkmarkIcon == null) {
            return;
        }

        checkmarkIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void deviceOffLine() {
        Logger.d("device = " + getData().getId() + " is offline");
        destroyAnimation();
        nameTxt.setTextColor(getColor(R.color.common_gray_text));
        statusTxt.setTextColor(getColor(R.color.common_gray_text));
        statusIcon.setVisibility(View.VISIBLE);
        statusPb.setVisibility(View.INVISIBLE);
        batteryLayer.setVisibility(View.INVISIBLE);
        statusIcon.setImageResource(R.drawable.offline);
        statusTxt.setText(getContext().getString(R.string.action_item_device_offline));
    }

    private void deviceOnLine() {
        Logger.d("device = " + getData().getId() + " is online");

        // Needs datasource to be set. A selected online device keeps the accent color on its name.
        if (getData().equals(datasource.setSelectedData())) {
            nameTxt.setTextColor(getColor(R.color.qualerix_main_color));
        } else {
            nameTxt.setTextColor(getColor(R.color.common_text_black_color));
        }

        statusIcon.setVisibility(View.VISIBLE);
        statusPb.setVisibility(View.INVISIBLE);

        String status = getContext().getString(R.string.action_item_device_online);

        // Battery text is appended only for a positive percent. For example, 45 gives the online
        // text, a dot, the battery label, 45 and the suffix. A percent of 0, or no battery info,
        // shows only the online text.
        if (RKDeviceExtensionsKt.getBattery(getData()) != null && RKDeviceExtensionsKt.getBattery(getData()).getPercent() > 0) {
            status += getContext().getString(R.string.icon_dot) + getContext().getString(R.string.action_item_device_battery)
                    + RKDeviceExtensionsKt.getBattery(getData()).getPercent() + getContext().getString(R.string.action_item_device_battery_suffix);
        }
        statusTxt.setText(status);

        // The battery bar replaces the status icon only when the device reports that it has a
        // battery.
        if (RKDeviceExtensionsKt.getBattery(getData()) != null && RKDeviceExtensionsKt.getBattery(getData()).getHasBattery()) {
            batteryLayer.setVisibility(View.VISIBLE);
            statusPb.setVisibility(View.INVISIBLE);
            statusIcon.setVisibility(View.INVISIBLE);

            if (RKDeviceExtensionsKt.getBattery(getData()).isAcConnected()) {
                Logger.d("ActionDeviceItem device = " + getData().getId() + " connect electricity, battery = " + RKDeviceExtensionsKt.getBattery(getData()));
                // Charging is animated only while on AC and below 100. At 100, or when not on AC,
                // the bar is static.
                setBatteryPbColor((int) RKDeviceExtensionsKt.getBattery(getData()).getPercent(), RKDeviceExtensionsKt.getBattery(getData()).getPercent() < 100);
            } else {
                Logger.d("ActionDeviceItem device = " + getData().getId() + " don't connect electricity, battery = " + RKDeviceExtensionsKt.getBattery(getData()));
                setBatteryPbColor((int) RKDeviceExtensionsKt.getBattery(getData()).getPercent(), false);
            }
        } else {
            Logger.d("ActionDeviceItem device = " + getData().getId() + " don't get battery info or device don't have battery");
            Logger.d("在线没有电池 没有充电");
            // Stops any charging animator left over from this row's earlier state.
            destroyAnimation();
            batteryLayer.setVisibility(View.INVISIBLE);
            statusPb.setVisibility(View.INVISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.pin_navigation);
        }
    }

    private void devicePing() {
        Logger.d("device = " + getData().getId() + " is ping");
        destroyAnimation();
        statusIcon.setVisibility(View.INVISIBLE);
        statusPb.setVisibility(View.VISIBLE);
        batteryLayer.setVisibility(View.INVISIBLE);
        statusTxt.setText(getContext().getString(R.string.action_item_device_ping));
    }

    /**
     * battery <= 20 -> red
     * 20 < battery <= 60 -> yellow
     * battery > 60 -> main color
     *
     * @param battery
     * @param isCharging
     */
    private void setBatteryPbColor(int battery, boolean isCharging) {
        // At exactly 100 the main color is applied and the method returns early. A value of 0 or
        // below matches no branch, so only the progress value is set and the color filter is not
        // touched.
        Logger.d("ActionItem setBatteryPbColor, battery = " + battery +
                " isCharging = " + isCharging);
        if (!isCharging) {
            destroyAnimation();
        }
        // mutate gives this bar its own drawable state, so the color filter does not spread to
        // other views that share the same progress drawable.
        Drawable pbDrawable = batteryPb.getProgressDrawable().mutate();
        batteryPb.setProgress(battery);

        if (100 == battery) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation);
            pbDrawable.setColorFilter(getColor(R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN);
            Logger.d("电量等于100，stop animation");
            destroyAnimation();
            batteryPb.setProgress(battery);
            batteryPb.setProgressDrawable(pbDrawable);
            return;
        }

        // For example, 75 while charging gets the main color and animates from 75 to 100, 45 turns
        // yellow, and 15 turns red with the empty-battery frame.
        if (battery > 60) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation);
            pbDrawable.setColorFilter(getColor(R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN);
            batteryPb.setProgress(battery);

            if (isCharging) {
                chargingAnimation(battery);
            } else {
                destroyAnimation();
                batteryPb.setProgress(battery);
            }

            batteryPb.setProgressDrawable(pbDrawable);
        } else if (battery > 20) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation);
            pbDrawable.setColorFilter(getColor(R.color.device_battery_yellow), PorterDuff.Mode.SRC_IN);

            if (isCharging) {
                chargingAnimation(battery);
            } else {
                destroyAnimation();
                batteryPb.setProgress(battery);
            }

            batteryPb.setProgressDrawable(pbDrawable);
        } else if (battery > 0) {
            // Low charge also swaps the frame to the empty-battery background.
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation_empty);
            pbDrawable.setColorFilter(getColor(R.color.common_red_text), PorterDuff.Mode.SRC_IN);

            if (isCharging) {
                chargingAnimation(battery);
            } else {
                destroyAnimation();
                batteryPb.setProgress(battery);
            }
            batteryPb.setProgressDrawable(pbDrawable);
        }
    }

    // 充电电量播放的动画
    private void chargingAnimation(int battery) {
        Logger.d("ActionItem chargingAnimation");
        // Clamping keeps a visible sweep near full, so 95 starts at 90 and climbs to 100. A value
        // of 100 never gets here because setBatteryPbColor returns first.
        if (battery > 90 && battery < 100) {
            battery = 90;
        }

        // Only one animator runs per item, so the old one is cancelled before it is replaced.
        if (null != animation) {
            animation.cancel();
            animation = null;
        }

        // Animates the bar's progress property from the current charge to 100 over 3 seconds,
        // restarting until it is cancelled.
        animation = ObjectAnimator.ofInt(batteryPb, "progress", battery, 100);
        animation.setDuration(3000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.start();
        // The tag keeps the animator reachable from the view itself, and onReleaseViews relies on
        // it, because the field belongs only to this item.
        batteryPb.setTag(animation);
    }

    // 销毁电量动画
    private void destroyAnimation() {
        Logger.d("ActionItem destroyAnimation");

        // clearAnimation stops only view Animations; the ObjectAnimator is stopped separately
        // below.
        batteryPb.clearAnimation();

        if (null != animation) {
            animation.pause();
            animation.cancel();
            animation = null;
        }
    }
}
