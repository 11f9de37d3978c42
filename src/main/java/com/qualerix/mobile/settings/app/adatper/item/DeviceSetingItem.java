/*
 * A device settings row with a switch for a per-device meeting option. Each bind asks the device
 * centre for the evaMeetingEnabled value under custom_config and ticks the checkbox from the
 * asynchronous answer. A click writes the new ticked state back under the same key. The image,
 * nickname and state label are filled as in the management row, without battery. Views come from
 * DeviceSetingItem_ViewBinding, and needLine is read on each bind for the divider.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.base.utils.KVMapParamsUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class DeviceSetingItem extends BaseItem<RKDevice> {

    public static final int SETTINGS_ITEM_TYPE_DEVICE = 0x00000002;

    @BindView(R2.id.settings_item_device_image)
    SimpleImageView deviceImage;
    @BindView(R2.id.settings_item_device_nickName)
    TextView nickName;
    @BindView(R2.id.settings_item_device_state)
    TextView deviceState;
    @BindView(R2.id.settings_device_common_split_line)
    View dividerLine;
    @BindView(R2.id.cbTill)
    CheckBox chat_call_checkbox;

    private boolean needLine;

    public DeviceSetingItem(RKDevice data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_DEVICE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_device_chat;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        dividerLine.setVisibility(isNeedLine() ? View.VISIBLE : View.GONE);
        // A one-element array lets the anonymous callback write to a local that the compiler
        // requires to be effectively final. It starts as "open", but only the success callback
        // reads it, after overwriting it.
        final String[] isopen = {"open"};
        // The answer arrives through the callback, possibly after the rest of this method has
        // filled the row. Success ticks the box only when the value equals "open" exactly, and any
        // failure ticks it.
        RKDeviceCenterExt.getServiceInfo(RKDeviceCenter.Companion.getInstance(), getData(), "custom_config", "evaMeetingEnabled",
                new RKCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        isopen[0] = data;
                        Logger.d("getServiceInfo success, new storeServiceInfo = "+"id chdddd="+data+"="+"succed"+isopen[0].equals("open"));
                        chat_call_checkbox.setChecked(isopen[0].equals("open"));
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.d("getServiceInfo failed");
                        chat_call_checkbox.setChecked(true);
                    }
                });
        // The listener is set again on every bind and replaces the previous one. A CheckBox
        // toggles before its click listener runs, so isChecked here is the state after the tap:
        // ticked sends "open" and unticked sends "close".
        chat_call_checkbox.setOnClickListener((v) -> {
            String kvMap;
            if (chat_call_checkbox.isChecked()){
               kvMap = KVMapParamsUtils.buildKvMap()
                        .addStringParams("evaMeetingEnabled", "open")
                        .build();
            }else {
                kvMap = KVMapParamsUtils.buildKvMap()
                        .addStringParams("evaMeetingEnabled", "close")
                        .build();

            }
            // Both outcomes are only logged. After a failed store, the checkbox still shows the
            // state the user chose.
            RKDeviceCenterExt.storeServiceInfo(RKDeviceCenter.Companion.getInstance(), getData(), "custom_config", kvMap, new VoidCallback() {
                @Override
                public void onSucceed() {
                    Logger.d("storeServiceInfo success, new storeServiceInfo = " );
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    Logger.d(" storeServiceInfo failed");

                }
            });

        });
        String deviceTypeId = getData().getDeviceTypeId();
        String url = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), deviceTypeId);
        // A null or empty url uses the bundled drawable directly. Otherwise that drawable is the
        // placeholder until the remote image loads.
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
        // getNick() must be non-null here because its length is read. Nicknames of nine or more
        // characters are also written to the info log.
        if (getData().getNick().length() >= 9) {
            Logger.i("DeviceSetingItem userNickName: " + nick);
        }
        nickName.setText(nick);
        //先获取状态
        switch (RKDeviceExtensionsKt.getState(getData())) {
            // Each known state sets both the colour and the text. Any other value only blanks the
            // text and keeps the colour from the previous bind.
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

        RKDeviceExtensionsKt.getBattery(getData());
        // The state label is shown on every bind because this row has no battery view to swap with
        // it.
        deviceState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        // Only the two text views are cleared. The checkbox, its listener and the image keep their
        // values until the next bind replaces them.
        nickName.setText("");
        deviceState.setText("");
        Logger.i("onReleaseViews userNickName : ");
    }

    public boolean isNeedLine() {
        return needLine;
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }
}
