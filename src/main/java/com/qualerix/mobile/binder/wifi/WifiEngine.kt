package com.qualerix.mobile.binder.wifi

import android.content.Context
import android.net.wifi.WifiManager
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.binder.model.WifiBean

/**
 * The phone's Wi-Fi: the connected network and the scanned ones, as WifiBean.
 */
object WifiEngine {

    private val wifiManager: WifiManager?
        get() = AppUtils.getApplicationContext()?.applicationContext
            ?.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    /**
     * The connected network (ssid without quotes, bssid, frequency), or null when none.
     */
    val connectWifiInfo: WifiBean?
        get() {
            val info = wifiManager?.connectionInfo ?: return null
            if (info.networkId == -1) {
                Logger.warn("The phone is not connected to a wifi.")
                return null
            }
            val wifi = WifiBean()
            wifi.ssid = info.ssid?.removeSurrounding("\"")
            wifi.bssid = info.bssid
            wifi.level = info.rssi
            wifi.frequency = info.frequency
            return wifi
        }

    /**
     * The scanned networks whose frequency is in the band (every band by default), one per ssid.
     * The band is checked before the ssid, so a network on both bands is kept in each band's list.
     */
    @JvmOverloads
    fun startScanAllWifi(inBand: (Int) -> Boolean = { true }): List<WifiBean> {
        val manager = wifiManager ?: return emptyList()
        manager.startScan()
        val list = ArrayList<WifiBean>()
        for (result in manager.scanResults ?: emptyList()) {
            if (result.SSID.isNullOrEmpty() || !inBand(result.frequency) || list.any { it.ssid == result.SSID }) {
                continue
            }
            val wifi = WifiBean()
            wifi.ssid = result.SSID
            wifi.bssid = result.BSSID
            wifi.level = result.level
            wifi.frequency = result.frequency
            wifi.capabilities = result.capabilities
            list.add(wifi)
        }
        return list
    }

    fun startScan5GWifi(): List<WifiBean> {
        return startScanAllWifi { is5G(it) }
    }

    /**
     * The frequency of the scanned network with the same ssid, else the one the bean holds.
     */
    fun getTargetWifiFrequency(wifiInfo: WifiBean?): Int {
        if (wifiInfo == null) {
            return 0
        }
        return isVisibleWifi(wifiInfo.ssid, startScanAllWifi())?.frequency ?: wifiInfo.frequency
    }

    fun isVisibleWifi(ssid: String?, wifiBeans: List<WifiBean>?): WifiBean? {
        if (ssid.isNullOrEmpty() || wifiBeans == null) {
            return null
        }
        return wifiBeans.firstOrNull { it.ssid == ssid }
    }

    private fun is5G(frequency: Int): Boolean {
        return frequency in 4900..5900
    }
}
