// Stand-in for cn.com.broadlink.sdk.result.controller.BLAPConfigResult (BroadLink SDK): a device's answer to AP-mode config: its ids once it joined the Wi-Fi.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLAPConfigResult extends BLBaseResult {
    private String did;
    private String pid;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
