/*
 * Shows a contact that is a device. The row takes the device id and type id from a Contacts
 * record, loads the image for that type and derives a state label by wrapping both ids in a new
 * RKDevice. It extends VideoContactItem and is bound by DeviceContactItem_ViewBinding, which binds
 * the parent's views first. The caller sets needLine before binding to control the divider, and
 * the battery text is always hidden.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DeviceContactItem extends VideoContactItem {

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
    @BindView(R2.id.settings_contact_nick_icon)
    TextView contactIcon;
    @BindView(R2.id.settings_contact_name_tv)
    TextView nameTxt;
    @BindView(R2.id.settings_contact_item_more_icon)
    IconTextView moreIcon;

    /**
     * Decides whether the bottom divider shows. It is read on every bind, so a change takes effect
     * only at the next onSetViewsData.
     */
    private boolean needLine;

    public DeviceContactItem(Contacts data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Every instance reports 102. getLayoutId ignores its argument and always inflates the
        // device contact layout.
        return 102;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_device_contact;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        dividerLine.setVisibility(isNeedLine() ? View.VISIBLE : View.GONE);

        String deviceTypeId = getData().getDeviceTypeId();
        // A null or empty url from the device centre falls back to the bundled drawable. Otherwise
        // the same drawable is the placeholder until the remote image arrives.
        String url = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), deviceTypeId);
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
        Log.d("AppMonitorDelegate", "getData().getDeviceId()" + getData().getDeviceId() + "getData().getDeviceTypeId()" + getData().getDeviceTypeId());

        // The data here is a Contacts, so state is looked up on an RKDevice built from its two
        // ids. A state outside the three cases blanks the text and keeps whatever colour the last
        // bind set.
        switch (RKDeviceExtensionsKt.getState(new RKDevice(getData().getDeviceId(), getData().getDeviceTypeId()))) {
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

        nickName.setText(getData().getNameOrigin());

        //不显示电量
        batteryPercent.setVisibility(View.GONE);
        // The state label is always made visible and the battery text emptied, so nothing from an
        // earlier bind of this view remains.
        deviceState.setVisibility(View.VISIBLE);
        batteryPercent.setText("");
    }

    /**
     * Clears the texts, the contact icon background and the more-icon click listener so a reused
     * view holds nothing from this contact. deviceImage and dividerLine keep their values until
     * the next bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        nickName.setText("");
        deviceState.setText("");
        contactIcon.setText("");
        contactIcon.setBackground(null);
        nameTxt.setText("");
        moreIcon.setOnClickListener(null);
    }

    public boolean isNeedLine() {
        return needLine;
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }
}
