/*
 * Renders a device row for device management: an image chosen by device type, the nickname, a
 * coloured state label and a battery line. While the device is online with a positive charge, the
 * battery line replaces the state label. Views come from DeviceManageItem_ViewBinding. The caller
 * sets needLine, which decides the divider on each bind.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.DeviceBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class DeviceManageItem extends BaseItem<RKDevice> {

    public static final int SETTINGS_ITEM_TYPE_DEVICE = 0x00000002;

    @BindView(R2.id.settings_item_device_image)
    SimpleImageView deviceImage;
    @BindView(R2.id.settings_item_device_nickName)
    TextView nickName;
    @BindView(R2.id.settings_item_device_battery_percent)
    TextView batteryPercent;
    @BindView(R2.id.settings_item_device_state)
    TextView deviceState;
    @BindView(R2.id.settings_device_common_split_line)
    View dividerLine;

    private boolean needLine;

    public DeviceManageItem(RKDevice data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Returns the class constant 2. getLayoutId ignores its viewType argument and always
        // returns the manage layout.
        return SETTINGS_ITEM_TYPE_DEVICE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_device_manage;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        dividerLine.setVisibility(isNeedLine() ? View.VISIBLE : View.GONE);

        String deviceTypeId = getData().getDeviceTypeId();
        String url = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), deviceTypeId);
        // A null or empty image url falls back to the bundled drawable. Otherwise that drawable is
        // shown as a placeholder while the url loads.
        if (TextUtils.isEmpty(url)) {
            ImageLoad.load(R.drawable.settings_qualerix)
                    .centerCrop()
                    .into(deviceImage);
        } else {
            ImageLoad.load(url)
                    .placeholder(R.drawable.settings_qualerix)
                    .centerCrop()
                    .into(deviceImage);
        }

        String nick = getData().getNick();
        nickName.setText(nick);
        //先获取状态
        switch (RKDeviceExtensionsKt.getState(getData())) {
            // Each known state sets both the colour and the text. Any other value only blanks the
            // text and leaves the colour from the previous bind.
            case OFFLINE:
                deviceState.setTextColor(getColor(R.color.common_gray_text));
                deviceState.setText("设备离线");
                break;
            case ONLINE:
                deviceState.setTextColor(getColor(R.color.qualerix_main_color));
                deviceState.setText("在线");
                break;
            case PING:
                deviceState.setTextColor(getColor(R.color.common_gray_text));
                deviceState.setText("获取中");
                break;
            default:
                deviceState.setText("");
                break;
        }

        //显示电量
        DeviceBattery battery = RKDeviceExtensionsKt.getBattery(getData());
        // All three conditions must hold. A missing reading or a percent of 0 keeps the state
        // label instead. The two views are always toggled as a pair, so exactly one of them is
        // visible.
        if (RKDeviceExtensionsKt.isOnline(getData()) && battery != null && battery.getPercent() > 0) {
            batteryPercent.setVisibility(View.VISIBLE);
            deviceState.setVisibility(View.GONE);
            String battr = "当前电量 " + battery.getPercent() + "%";
            SpannableString spannableString = new SpannableString(battr);
            // The fixed prefix plus its trailing space is five characters, so index 5 starts at
            // the number. For 80 the text has length 8, and indices 5 to 8 colour "80%" in the
            // main colour.
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.qualerix_main_color)),
                    5,
                    battr.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            batteryPercent.setText(spannableString);
        } else {
            batteryPercent.setVisibility(View.GONE);
            deviceState.setVisibility(View.VISIBLE);
            // The text is emptied too, so a recycled view does not keep an old reading behind the
            // hidden battery view.
            batteryPercent.setText("");
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        // Only the two text views are cleared. The battery text, image and divider stay until the
        // next bind overwrites them.
        nickName.setText("");
        deviceState.setText("");
    }

    public boolean isNeedLine() {
        return needLine;
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }
}
