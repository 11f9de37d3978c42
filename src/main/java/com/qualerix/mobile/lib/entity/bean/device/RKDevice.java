package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;

/**
 * 旧版页面看到的一台音箱：包着 {@link com.qualerix.mobile.core.device.model.RKDevice}
 */
public class RKDevice {

    private final com.qualerix.mobile.core.device.model.RKDevice device;

    public RKDevice(com.qualerix.mobile.core.device.model.RKDevice device) {
        this.device = device;
    }

    /** 对应的设备（RKDeviceCenter 中的） */
    public com.qualerix.mobile.core.device.model.RKDevice getDevice() {
        return device;
    }

    public String getRokiId() {
        return device.getId();
    }

    public String getDeviceTypeId() {
        return device.getDeviceTypeId();
    }

    public String getName() {
        return device.getDeviceNickName();
    }

    public boolean isOnline() {
        return RKDeviceExtensionsKt.isOnline(device);
    }
}
