/*
 * Scan listener that records each reported device in the manager's shared device map.
 */
package cn.com.broadlink.blletasync;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener;

import org.json.JSONException;

final class DeviceUpdateListener extends BLDeviceScanListener {

    final BLLetAsyncManager manager;

    DeviceUpdateListener(BLLetAsyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDeviceUpdate(BLDNADevice device, boolean b) {

        // Keyed by did, so a later update for the same device replaces the earlier object. A JSON
        // conversion failure is only printed.
        manager.devices.put(device.getDid(), device);
        try {
            BLLetAsyncManager.deviceToJson(device);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
