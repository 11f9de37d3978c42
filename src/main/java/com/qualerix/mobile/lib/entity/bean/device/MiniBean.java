/*
 * Plain mutable bean; its fields start at Java defaults (false and null) until their setters are
 * called.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.core.channel.model.BluetoothBean;

/**
 * 迷你音箱的蓝牙状态：开关、所属音箱、当前连着的蓝牙设备（没有时为 null）
 */
public class MiniBean {

    private boolean bluetoothOpen;
    private String rokiId;
    private BluetoothBean currentConnectedDevice;

    public boolean isBluetoothOpen() {
        return bluetoothOpen;
    }

    public void setBluetoothOpen(boolean bluetoothOpen) {
        this.bluetoothOpen = bluetoothOpen;
    }

    public void setRokiId(String rokiId) {
        this.rokiId = rokiId;
    }

    public BluetoothBean getCurrentConnectedDevice() {
        return currentConnectedDevice;
    }

    public void setCurrentConnectedDevice(BluetoothBean currentConnectedDevice) {
        this.currentConnectedDevice = currentConnectedDevice;
    }
}
