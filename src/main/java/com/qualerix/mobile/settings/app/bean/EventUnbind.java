/*
 * Immutable value object: the unbound device's id is fixed in the constructor and only read
 * afterwards.
 */
package com.qualerix.mobile.settings.app.bean;

/**
 * 设备解绑后发送的event，携带被解绑设备的id
 */
public class EventUnbind {
    private final String deviceId;

    public EventUnbind(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
