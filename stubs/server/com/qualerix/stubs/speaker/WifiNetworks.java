package com.qualerix.stubs.speaker;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the Wi-Fi networks around the phone and the new speaker during set-up (seed
 * "wifiNetworks": ssid, bssid, capabilities, level, frequency, password, phoneConnected). The phone sees
 * them through Robolectric's WifiManager shadow (its scan, and the one it is connected to); a speaker
 * joins one with the SSID and password the app hands it.
 */
public final class WifiNetworks {

    private final List<JsonObject> networks = new ArrayList<>();

    private WifiNetworks(JsonArray list) {
        for (JsonElement e : list) {
            networks.add(e.getAsJsonObject());
        }
    }

    /** The seed's networks (none when the seed has no "wifiNetworks"). */
    public static WifiNetworks of(JsonObject seed) {
        return new WifiNetworks(seed.has("wifiNetworks") ? seed.getAsJsonArray("wifiNetworks") : new JsonArray());
    }

    /** The phone's Wi-Fi: its scan finds every network, and it is connected to the one marked phoneConnected. */
    public void toPhone(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        for (JsonObject n : networks) {
            results.add(ShadowScanResult.newInstance(str(n, "ssid"), str(n, "bssid"), str(n, "capabilities"),
                    n.get("level").getAsInt(), n.get("frequency").getAsInt()));
            if (n.has("phoneConnected") && n.get("phoneConnected").getAsBoolean()) {
                WifiInfo info = ShadowWifiInfo.newInstance();
                ShadowWifiInfo shadow = shadowOf(info);
                shadow.setSSID(str(n, "ssid"));
                shadow.setBSSID(str(n, "bssid"));
                shadow.setRssi(n.get("level").getAsInt());
                shadow.setFrequency(n.get("frequency").getAsInt());
                shadow.setNetworkId(1);
                shadow.setSupplicantState(SupplicantState.COMPLETED);
                shadowOf(wifi).setConnectionInfo(info);
            }
        }
        shadowOf(wifi).setScanResults(results);
    }

    /**
     * A speaker's radio (2.4 GHz only) joining a network: null when it is on it, else why not (not in
     * reach, 5 GHz, wrong password). An open network ("[ESS]" alone) takes any password.
     */
    public String join(String ssid, String password) {
        for (JsonObject n : networks) {
            if (!str(n, "ssid").equals(ssid)) {
                continue;
            }
            if (n.get("frequency").getAsInt() > 3000) {
                return "5 GHz network";
            }
            boolean open = !str(n, "capabilities").matches(".*(WPA|WEP|SAE|EAP).*");
            return open || str(n, "password").equals(password) ? null : "wrong password";
        }
        return "no network " + ssid + " in reach";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
