/*
 * Serializable list of bound devices with null-safe helpers: isEmpty treats a null list as empty,
 * and deviceTypeIdsToJson collects the distinct type ids.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户绑定的设备列表（网关接口返回）
 */
public class DeviceInfoList implements Serializable {

    private List<DeviceInfo> device;

    public List<DeviceInfo> getDevice() {
        return device;
    }

    public boolean isEmpty() {
        return device == null || device.isEmpty();
    }

    /**
     * 列表中出现的设备类型id，去重，空的不要
     */
    public List<String> deviceTypeIdsToJson() {
        List<String> ids = new ArrayList<>();
        if (device == null) {
            return ids;
        }
        for (DeviceInfo info : device) {
            // Skips null entries and empty ids and keeps first-seen order, e.g. types A, B, A and
            // empty give [A, B]; contains makes each check linear.
            if (info != null && !TextUtils.isEmpty(info.getDeviceTypeId())
                    && !ids.contains(info.getDeviceTypeId())) {
                ids.add(info.getDeviceTypeId());
            }
        }
        return ids;
    }

    public static class DeviceInfo implements Serializable {
        private String deviceTypeId;

        public String getDeviceTypeId() {
            return deviceTypeId;
        }
    }
}
