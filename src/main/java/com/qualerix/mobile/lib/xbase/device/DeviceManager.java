package com.qualerix.mobile.lib.xbase.device;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;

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
}
