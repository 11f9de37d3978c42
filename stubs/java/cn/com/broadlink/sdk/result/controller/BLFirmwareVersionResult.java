// Stand-in for cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult (BroadLink SDK): a device's firmware version.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLFirmwareVersionResult extends BLBaseResult {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
