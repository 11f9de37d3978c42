/*
 * Builds a device's About screen. The device id and type id come from the launching intent, and
 * the device is looked up in RKDeviceCenter. Missing extras finish the activity, and an unknown
 * device shows a toast first and then finishes. The screen always shows rows for system version,
 * serial number, MAC and IP, and adds LAN IP and CMIIT only when their values hold real text. The
 * order of the adds sets the display order.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceAboutActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceAboutPresenter extends QualerixActivityPresenter<DeviceAboutActivity> {
    public DeviceAboutPresenter(DeviceAboutActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        String deviceId = getIntent().getStringExtra("deviceId");
        String deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // Both extras are needed for the lookup; either one empty or missing ends the screen
        // without a toast.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.e("deviceId or deviceTypeId is null finish");
            getActivity().finish();
        } else {
            RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
            if (device == null) {
                getActivity().showToastLong(R.string.settings_device_getbasicinfo_faild);
                getActivity().finish();
            } else {
                showAbout(device);
            }
        }

    }


    private void showAbout(RKDevice deviceInfo) {

        // Guards calls that pass null, with the same toast-and-finish result as a failed lookup.
        if (deviceInfo == null) {
            Logger.e("showAbout basicInfo is  null finish ");
            getActivity().showToastLong(R.string.settings_device_getbasicinfo_faild);
            getActivity().finish();
            return;
        }

        List<DeviceSettingBean> deviceSettingBeans = new ArrayList<>();
        List<SettingsCommonItem> items = new ArrayList<>();

        String strSysVersion = getActivity().getString(R.string.settings_about_sys_version);
        String strSerialNumber = getActivity().getString(R.string.settings_about_serial_number);
        String strMac = getActivity().getString(R.string.settings_about_mac);
        String strIP = getActivity().getString(R.string.settings_about_ip);
        String strLanIp = getActivity().getString(R.string.settings_about_lan_ip);
        String strCmiit = getActivity().getString(R.string.settings_about_cmiit);

        // All six beans are built up front, including the two optional ones that may be dropped
        // below.
        DeviceSettingBean sysVersion = DeviceSettingBean.Companion.builder().name(strSysVersion).value(deviceInfo.getOta()).build();
        DeviceSettingBean serialNumber = DeviceSettingBean.Companion.builder().name(strSerialNumber).value(deviceInfo.getSn()).build();
        DeviceSettingBean mac = DeviceSettingBean.Companion.builder().name(strMac).value(deviceInfo.getMac()).build();
        DeviceSettingBean ip = DeviceSettingBean.Companion.builder().name(strIP).value(deviceInfo.getIp()).build();
        DeviceSettingBean lanIp = DeviceSettingBean.Companion.builder().name(strLanIp).value(deviceInfo.getLanIp()).build();
        DeviceSettingBean cmiit = DeviceSettingBean.Companion.builder().name(strCmiit).value(deviceInfo.getCmiit()).build();
        deviceSettingBeans.add(sysVersion);
        deviceSettingBeans.add(serialNumber);
        deviceSettingBeans.add(mac);
        deviceSettingBeans.add(ip);

        // Values that are empty, or the literal text "nil" or "null", count as absent; for
        // example, a LAN IP of "null" skips that row.
        if (!TextUtils.isEmpty(deviceInfo.getLanIp()) && !"nil".equals(deviceInfo.getLanIp()) && !"null".equals(deviceInfo.getLanIp())) {
            deviceSettingBeans.add(lanIp);
        }


        // The CMIIT row follows the same rule as the LAN IP row, so at most six rows and at least
        // four appear.
        if (!TextUtils.isEmpty(deviceInfo.getCmiit()) && !"nil".equals(deviceInfo.getCmiit()) && !"null".equals(deviceInfo.getCmiit())) {
            deviceSettingBeans.add(cmiit);
        }

        // Each bean becomes one SettingsCommonItem in the same order, so the adapter shows the
        // rows exactly as they were added.
        for (int i = 0; i < deviceSettingBeans.size(); i++) {
            DeviceSettingBean item = deviceSettingBeans.get(i);
            SettingsCommonItem commonItem = new SettingsCommonItem(item);
            items.add(commonItem);
        }
        getActivity().setAdapterData(items);
    }
}
