/*
 * Eager singleton that reads devices from RKDeviceCenter and wraps each result in a new lib-entity
 * RKDevice, so callers get a fresh wrapper per call, not a shared object.
 */
package com.qualerix.mobile.lib.xbase.device;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;

import java.util.List;

/**
 * 旧版页面的设备入口，数据来自 {@link RKDeviceCenter}
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** 当前音箱，没有时为 null */
    public RKDevice getCurrentDevice() {
        com.qualerix.mobile.core.device.model.RKDevice device =
                RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        return device == null ? null : new RKDevice(device);
    }

    /** 用户至多只有一台音箱 */
    public boolean isSingleDevice() {
        // True for zero or one cached devices, so an empty list also counts as single.
        return RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).size() <= 1;
    }

    /** 按设备 id 找已绑定的音箱，没有时为 null */
    public RKDevice getDeviceById(String deviceId) {
        List<com.qualerix.mobile.core.device.model.RKDevice> devices =
                RKDeviceCenter.Companion.getInstance().getDevice(deviceId == null ? "" : deviceId);
        return devices.isEmpty() ? null : new RKDevice(devices.get(0));
    }
}
