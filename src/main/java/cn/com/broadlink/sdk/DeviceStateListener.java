/*
 * Mirrors monitor reports into the manager's shared device map. For each known device whose stored
 * state is not 1, it stamps the refresh time and, only when the state differs, stores the new
 * state and notifies the manager's change listener if one is set. Single-device reports act only
 * on states 2 and 3, while list updates copy whatever state each entry carries.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;

/**
 * Device state listener
 * 
 */
final class DeviceStateListener implements DeviceMonitor.DeviceMonitorListener {

    private final DeviceManager manager;
    DeviceStateListener(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceStateChanged(String devId, int state) {

        // Any state other than 2 or 3 is ignored, so the refresh time is not touched either.
        if (state == 2) {
            BLDNADevice dNADevice = manager.deviceMap.get(devId);
            if (dNADevice == null || dNADevice.getState() == 1) {
                return;
            }
            // Stamped even when the state is unchanged, so a repeated report still marks the
            // device fresh.
            dNADevice.setFreshStateTime(System.currentTimeMillis());
            if (dNADevice.getState() != 2) {
                dNADevice.setState(2);
                if (manager.changeListener != null) {
                    manager.changeListener.onChanged(devId, state);
                }
            }
        } else if (state == 3) {
            BLDNADevice dNADevice = manager.deviceMap.get(devId);
            if (dNADevice == null || dNADevice.getState() == 1) {
                return;
            }
            dNADevice.setFreshStateTime(System.currentTimeMillis());
            if (dNADevice.getState() != 3) {
                dNADevice.setState(3);
                if (manager.changeListener != null) {
                    manager.changeListener.onChanged(devId, state);
                }
            }
        }
    }

    @Override
    public void onDeviceListUpdated(ArrayList<BLDNADevice> mDeviceInfoList) {
        for (BLDNADevice deviceInfo : mDeviceInfoList) {
            String deviceId = deviceInfo.getDid();
            BLDNADevice dNADevice = manager.deviceMap.get(deviceId);
            // Incoming entries only supply an id and a state; the map's own object is what gets
            // updated, and ids not in the map are skipped.
            if (dNADevice == null || dNADevice.getState() == 1) {
                continue;
            }
            dNADevice.setFreshStateTime(System.currentTimeMillis());
            if (dNADevice.getState() != deviceInfo.getState()) {
                dNADevice.setState(deviceInfo.getState());
                if (manager.changeListener != null) {
                    manager.changeListener.onChanged(deviceId, dNADevice.getState());
                }
            }
        }

    }
}
