/*
 * Keeps a list of device-type entries, each a type id with a boolean status, and answers whether a
 * given type id is enabled. DEFAULT builds a preset list of two entries, both with status true.
 * Both the bean and its nested entry class are Serializable, so the list can be serialized along
 * with it.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckDeviceInfoBean implements Serializable {
    private List<DeviceInfo> results;

    public CheckDeviceInfoBean() {
    }

    public List<DeviceInfo> getResults() {
        return this.results;
    }

    public void setResults(List<DeviceInfo> results) {
        this.results = results;
    }

    /**
     * 检测是否有此deviceType的设备
     */
    public boolean hasDeviceTypeId(String deviceTypeId) {
        // The first entry whose id matches decides the answer by returning its status, so a later
        // duplicate with a different status is never reached. Null entries are skipped, and an id
        // with no match gives false. With DEFAULT, either preset id returns true and any other id
        // returns false.
        for (DeviceInfo deviceInfo : results) {
            if (deviceInfo != null && deviceTypeId.equals(deviceInfo.getDeviceTypeId())) {
                return deviceInfo.status;
            }
        }
        return false;
    }

    /**
     * 返回默认状态
     */
    public static CheckDeviceInfoBean DEFAULT() {
        // Each call builds a new bean and list, so a caller may change what it gets back without
        // affecting other callers.
        CheckDeviceInfoBean bean = new CheckDeviceInfoBean();
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceTypeId("00FD3154CD6C48C9A771E8B0C95A0AC2");
        info.setStatus(true);
        deviceInfos.add(info);

        // info is pointed at a fresh DeviceInfo before the second add; reusing the first object
        // would leave both list slots on one entry holding the second id.
        info = new DeviceInfo();
        info.setDeviceTypeId("B8BEA850058249FC8401BFF12A31430B");
        info.setStatus(true);
        deviceInfos.add(info);
        bean.setResults(deviceInfos);
        return bean;
    }

    /**
     * DeviceInfo is static and package-private, so only this package can name it. It must be
     * Serializable as well, or serializing the bean would throw NotSerializableException on the
     * list elements.
     */
    static class DeviceInfo implements Serializable {
        private String deviceTypeId;
        private boolean status;

        public String getDeviceTypeId() {
            return this.deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public boolean isStatus() {
            return this.status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
