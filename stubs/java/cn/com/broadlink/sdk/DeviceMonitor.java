// Stand-in for cn.com.broadlink.sdk.DeviceMonitor (BroadLink SDK): checks the known devices that the probe
// does not see on the phone's network. The cloud that would reach them is not here, so each is reported
// offline (state 3) to the listener (DeviceStateListener), which keeps devices seen on the network (state
// 1) as they are.
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.Collection;

final class DeviceMonitor {

    interface DeviceMonitorListener {
        void onDeviceStateChanged(String devId, int state);

        void onDeviceListUpdated(ArrayList<BLDNADevice> devices);
    }

    static final int STATE_OFFLINE = 3;

    private final DeviceMonitorListener listener;

    DeviceMonitor(DeviceMonitorListener listener) {
        this.listener = listener;
    }

    /** One round over the known devices: those not reachable are reported offline. */
    void check(Collection<BLDNADevice> known, DeviceStandIn around) {
        ArrayList<BLDNADevice> report = new ArrayList<>();
        for (BLDNADevice device : known) {
            if (around.reachable(device.getDid()) == null) {
                BLDNADevice state = new BLDNADevice();
                state.setDid(device.getDid());
                state.setState(STATE_OFFLINE);
                report.add(state);
            }
        }
        listener.onDeviceListUpdated(report);
    }

    /** Checks one device. */
    void check(String did, DeviceStandIn around) {
        if (around.reachable(did) == null) {
            listener.onDeviceStateChanged(did, STATE_OFFLINE);
        }
    }
}
