// Stand-in for com.calvoria.ha.webapp.scorpio.esptouch.EspWifiAdminSimple (Espressif ESPTouch, renamed;
// missing from the project): the SSID and BSSID of the Wi-Fi network the phone is on.
package com.calvoria.ha.webapp.scorpio.esptouch;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspWifiAdminSimple {
    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }

    private WifiInfo connectionInfo() {
        if (mContext == null) return null;
        WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || !wm.isWifiEnabled()) return null;
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) return null;
        return info;
    }

    /** The connected network's SSID without quotes, or null when not on Wi-Fi. */
    public String getWifiConnectedSsid() {
        WifiInfo info = connectionInfo();
        if (info == null) return null;
        String ssid = info.getSSID();
        if (ssid == null || ssid.isEmpty() || "<unknown ssid>".equals(ssid)) return null;
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The SSID to send for the network the user named: the connected SSID's text when it is that
     * network, else the given name unchanged.
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        String connected = getWifiConnectedSsid();
        return connected != null && connected.equals(ssid) ? connected : ssid;
    }

    /** The connected access point's BSSID ("aa:bb:cc:dd:ee:ff"), or null. */
    public String getWifiConnectedBssid() {
        WifiInfo info = connectionInfo();
        if (info == null) return null;
        String bssid = info.getBSSID();
        return bssid == null || "02:00:00:00:00:00".equals(bssid) ? null : bssid;
    }
}
