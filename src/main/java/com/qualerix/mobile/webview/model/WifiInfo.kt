/*
 * Holds a Wi-Fi network's SSID, BSSID and password, each defaulting to empty.
 */
package com.qualerix.mobile.webview.model

import com.qualerix.mobile.base.model.BaseModel

class WifiInfo : BaseModel() {

    var SSID: String = ""//wifi名称
    var BSSID: String = "" // wifi mac
    var PASSWORD: String = "" // wifi密码
}
