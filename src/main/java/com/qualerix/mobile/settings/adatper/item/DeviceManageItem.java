/*
 * Binds a device record into a list row. It picks a picture by device type, shows the nickname,
 * turns the state string into a coloured label, and replaces that label with a battery gauge when
 * the device is online and reports a charge. A divider flag set from outside decides whether the
 * bottom line is drawn. onReleaseViews clears the nickname and state text when the row is
 * released, and onSetViewsData sets the picture, texts and battery views again on every bind.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.device.DeviceBattery;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.settings.R;

public class DeviceManageItem extends RecyclerItem<RKDevice> {
    @BindView(R.id.settings_item_device_image)
    ImageView deviceImage;
    @BindView(R.id.settings_item_device_nickName)
    TextView nickName;
    @BindView(R.id.settings_item_device_battery_progress)
    View batteryProgress;
    @BindView(R.id.settings_item_device_battery_icon)
    ProgressBar batteryImage;
    @BindView(R.id.settings_item_device_battery_percent)
    TextView batteryPercent;
    @BindView(R.id.settings_item_device_state)
    TextView deviceState;
    @BindView(R.id.settings_device_common_split_line)
    View dividerLine;

    /**
     * Read on each bind and false by default, so the divider stays hidden unless a caller turns it
     * on before binding.
     */
    private boolean dividerVisible;

    public DeviceManageItem(RKDevice data) {
        super(data);
    }

    /**
     * Returns 2, which differs from the view types the other item classes here return (0, 1 and
     * 10).
     */
    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_device_manage;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        nickName.setText("");
        deviceState.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        dividerLine.setVisibility(getDividerVisible() ? View.VISIBLE : View.GONE);

        // Unknown types fall back to the dev board picture, as do "Qualerix" and "DevBoard".
        switch (getData().getType()) {
            case "Alien": {
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_alien));
                break;
            }
            case "Pebble": {
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_pebble));
                break;
            }
            case "Mini": {
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_mini));
                break;
            }
            case "Qualerix":
            case "DevBoard":
            default: {
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
            }

        }

        nickName.setText(getData().getQualerixNick());

        // "online" uses the shared blue colour, while "offline" and "ping" use a fixed #5B5B5B.
        // Any other value clears the text but keeps whatever colour the view already had. A null
        // state, like a null type in the switch above, throws NullPointerException, because a
        // switch on a String dereferences its value.
        switch (getData().getState()) {
            case "online": {
                deviceState.setTextColor(getColor(R.color.common_qualerix_blue));
                deviceState.setText("在线");
                break;
            }
            case "offline": {
                deviceState.setTextColor(Color.parseColor("#5B5B5B"));
                deviceState.setText("设备离线");
                break;
            }
            case "ping": {
                deviceState.setTextColor(Color.parseColor("#5B5B5B"));
                deviceState.setText("获取中");
                break;
            }
            default:
                deviceState.setText("");
        }

        // The gauge shows only when the state is exactly "online", a battery object exists and its
        // percent is above zero; the state label is then hidden so the gauge takes its place. For
        // example, online with percent 64 sets the progress to 64 and shows the percent text.
        // Online with percent 0, or with no battery, falls to the else branch and shows the state
        // label instead.
        DeviceBattery deviceBattery = getData().getBattery();
        if ("online".equals(getData().getState()) && deviceBattery != null && deviceBattery.getPercent() > 0) {
            batteryProgress.setVisibility(View.VISIBLE);
            batteryPercent.setVisibility(View.VISIBLE);
            deviceState.setVisibility(View.GONE);
            batteryImage.setProgress((int) deviceBattery.getPercent());
            batteryPercent.setText(deviceBattery.getPercent() + "%");
        } else {
            batteryProgress.setVisibility(View.GONE);
            batteryPercent.setVisibility(View.GONE);
            deviceState.setVisibility(View.VISIBLE);
            batteryImage.setProgress(0);
            batteryPercent.setText("");
        }
    }

    public boolean getDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }
}
