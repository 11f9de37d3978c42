/*
 * Describes one Wi-Fi network for the scan list. Gson maps bssid, ssid, pwd, level and frequency
 * to the single-letter JSON keys B, S, P, L and F.
 */
package com.qualerix.mobile.binder.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

/**
 * wifi的bean类，用于搜索展示wifi列表的数据
 */
class WifiBean : BaseModel {
    @SerializedName("B")
    var bssid: String? = null
    @SerializedName("S")
    var ssid: String? = null
    @SerializedName("P")
    var pwd: String? = null

    @SerializedName("L")
    var level: Int = 0// 信号强度
    @SerializedName("F")
    var frequency: Int = 0
    /**
     * This field has no SerializedName, so Gson uses the field name capabilities as its JSON key.
     */
    var capabilities: String? = null// 支持的特性

    constructor() : super() {}

    /**
     * Sets only ssid and pwd, so level and frequency stay 0 and bssid and capabilities stay null.
     */
    constructor(ssid: String, pwd: String) : super() {
        this.ssid = ssid
        this.pwd = pwd
    }

    override fun toString(): String {
        return "WifiBean{" + "bssid='" + bssid + '\''.toString() + ", ssid='" + ssid + '\''.toString() + ", pwd='" + pwd + '\''.toString() + ", level=" + level + ", frequency=" + frequency + ", capabilities='" + capabilities + '\''.toString() + '}'.toString()
    }
}
