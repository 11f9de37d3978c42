/*
 * Holds a device together with its Bluetooth state: whether Bluetooth is open and the connected
 * Bluetooth entry. The constructor sets only the device, so bluetoothOpen starts false and
 * connectedBT starts null until their setters run.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class MiniBean extends BaseBean {

    private RKDevice      device;
    private boolean       bluetoothOpen;
    /**
     * Public and also reachable through its getter and setter, so it can be read or replaced
     * directly.
     */
    public  BluetoothBean connectedBT;

    public void setBluetoothOpen(boolean bluetoothOpen) {
        this.bluetoothOpen = bluetoothOpen;
    }

    public void setConnectedBT(BluetoothBean connectedBT) {
        this.connectedBT = connectedBT;
    }

    public void setDevice(RKDevice device) {
        this.device = device;
    }


    public boolean isBluetoothOpen() {
        return bluetoothOpen;
    }

    public BluetoothBean getConnectedBT() {
        return connectedBT;
    }

    public RKDevice getDevice() {
        return device;
    }

    public MiniBean(RKDevice device) {
        this.device = device;
    }
}
