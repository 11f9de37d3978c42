// Stand-in for cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener (BroadLink SDK): told of each
// device the probe finds on the phone's network (isNew the first time).
package cn.com.broadlink.sdk.interfaces.controller;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

public abstract class BLDeviceScanListener {
    public abstract void onDeviceUpdate(BLDNADevice device, boolean isNew);
}
