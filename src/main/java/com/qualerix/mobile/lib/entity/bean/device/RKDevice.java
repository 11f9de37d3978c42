/*
 * Adapter that exposes a core device model to the older pages. Each getter reads the wrapped
 * device directly or through the RKDeviceExtensionsKt extensions on every call, so nothing is
 * copied at construction.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;

/**
 * 旧版页面看到的一台音箱：包着 {@link com.qualerix.mobile.core.device.model.RKDevice}
 */
public class RKDevice {

    /**
     * Must not be null, as every getter dereferences it.
     */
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

    /**
     * Returns the same nickname as getQualerixNick.
     */
    public String getName() {
        return device.getDeviceNickName();
    }

    public boolean isOnline() {
        return RKDeviceExtensionsKt.isOnline(device);
    }

    /** 音箱的昵称 */
    public String getQualerixNick() {
        return device.getDeviceNickName();
    }

    /** 音箱的型号名 */
    public String getType() {
        return device.getTypeName();
    }

    /** 系统版本与升级状态（设备上报过才有，否则为 null） */
    public VersionInfo getVersionInfo() {
        return RKDeviceExtensionsKt.getVersionInfo(device);
    }
}
