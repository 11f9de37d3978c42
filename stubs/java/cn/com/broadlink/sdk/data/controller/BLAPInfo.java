// Stand-in for cn.com.broadlink.sdk.data.controller.BLAPInfo (BroadLink SDK): a Wi-Fi network a device in
// AP mode can see, with its security type.
package cn.com.broadlink.sdk.data.controller;

public class BLAPInfo {
    private final String ssid;
    private final int type;

    public BLAPInfo(String ssid, int type) {
        this.ssid = ssid;
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public int getType() {
        return type;
    }
}
