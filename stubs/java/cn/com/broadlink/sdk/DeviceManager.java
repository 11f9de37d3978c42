// Stand-in for cn.com.broadlink.sdk.DeviceManager (BroadLink SDK): the SDK's table of the devices it knows
// (added by the app or found by the probe), keyed by did, and the hook told when a device's state changes.
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DeviceManager {

    interface OnDeviceStateChangeListener {
        void onChanged(String did, int state);
    }

    final Map<String, BLDNADevice> deviceMap = new ConcurrentHashMap<>();
    volatile OnDeviceStateChangeListener changeListener;
}
