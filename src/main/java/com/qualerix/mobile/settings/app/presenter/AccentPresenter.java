/*
 * Builds the two sections of the voice list. System items come from the bundled name array. Custom
 * items come from the cached device's ttsList, and an item is checked when it equals the device's
 * current tts. updateCustomAccents swaps in the list returned by the custom editor and rebuilds
 * that section, and setCustomAccentsEditable toggles edit mode on the items already shown.
 * selectAccent only sends the choice to the device and logs the result, leaving the check marks as
 * they are.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.extension.StringJSONKt;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.Accent;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.AccentActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsAccentItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音色选择：系统音色来自 settings_accent_system，自定义音色与当前音色来自缓存设备的 ttsList / tts。
 */
public class AccentPresenter extends QualerixActivityPresenter<AccentActivity> {

    private String deviceId;
    private String deviceTypeId;

    /**
     * 自定义音色，传给编辑页并由其结果替换
     */
    private ArrayList<Accent> customAccents = new ArrayList<>();

    public AccentPresenter(AccentActivity qualerixActivity) {
        super(qualerixActivity);
    }

    @Override
    public void onLoadData() {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.d("deviceId or deviceTypeId is empty");
            getActivity().finish();
            return;
        }
        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (device != null) {
            // When the device is not cached or ttsList cannot be parsed into a list, customAccents
            // stays the empty list it was initialised with.
            List<Accent> list = StringJSONKt.rkToList(device.getTtsList(), Accent.class);
            if (list != null) {
                customAccents = new ArrayList<>(list);
            }
        }

        Accent current = currentAccent();
        List<SettingsAccentItem> systemItems = new ArrayList<>();
        for (String ttsName : getStringArray(R.array.settings_accent_system)) {
            // A system entry carries only its tts name. Whether it is checked depends on
            // Accent.equals against the device's parsed current voice.
            SettingsAccentItem item = new SettingsAccentItem(Accent.CREATOR.newBuilder().accentTtsName(ttsName).build());
            item.setChecked(item.getData().equals(current));
            systemItems.add(item);
        }
        getActivity().getAdapter().setItemViewList(AccentActivity.SECTION_SYSTEM, systemItems);
        showCustomAccents(false);
    }

    public ArrayList<Accent> getCustomAccents() {
        return customAccents;
    }

    /**
     * 设为设备当前音色；成功后由缓存设备记住
     */
    public void selectAccent(final Accent accent) {
        // Success and failure are only logged. No item is rechecked here.
        RKDeviceCenterExt.selectAccent(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, accent,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        Logger.d("select accent success, accent = " + accent.getName() + "/" + accent.getTtsName());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("select accent failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    }
                });
    }

    public void setCustomAccentsEditable(boolean editable) {
        // Items are changed in place without rebuilding the section, so the adapter must be told
        // the data changed.
        for (SettingsAccentItem item : getActivity().getAdapter().getItemList(AccentActivity.SECTION_CUSTOM)) {
            item.setEditable(editable);
        }
        getActivity().getAdapter().notifyDataSetChanged();
    }

    /**
     * 编辑页返回的新自定义音色列表；editing 为 true 时列表仍处于编辑状态
     */
    public void updateCustomAccents(ArrayList<Accent> accents, boolean editing) {
        // Stores the list passed in, not a copy, so getCustomAccents later returns this same
        // object to the editor.
        customAccents = accents;
        showCustomAccents(editing);
    }

    private void showCustomAccents(boolean editing) {
        Accent current = currentAccent();
        List<SettingsAccentItem> customItems = new ArrayList<>();
        for (Accent accent : customAccents) {
            SettingsAccentItem item = new SettingsAccentItem(accent);
            // currentAccent rereads the cached device on each rebuild, so check marks follow
            // whatever tts the cache holds now.
            item.setChecked(accent.equals(current));
            item.setEditable(editing);
            customItems.add(item);
        }
        getActivity().getAdapter().setItemViewList(AccentActivity.SECTION_CUSTOM, customItems);
        getActivity().updateCustomAccentHead();
    }

    private Accent currentAccent() {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        // Returns null when the device is not cached or has no parsable tts. In that case no item
        // is checked.
        return device == null ? null : StringJSONKt.rkToObject(device.getTts(), Accent.class);
    }
}
