/*
 * Carries the data written during device network setup. The Builder puts the user id into U and
 * the Wi-Fi SSID, BSSID and password into S, B and P, and build stamps D with the current date
 * text. TYPE and FILD keep their fixed defaults, since the builder never changes them.
 */
package com.qualerix.mobile.binder.model

import com.qualerix.mobile.base.model.BaseModel

import java.util.Date

/**
 * 配网信息
 */
class DeviceBinderData : BaseModel() {

    var U: String? = null // 用户的UserId

    var TYPE = "WIFI" // 区分是哪种绑定类型的数据

    var FILD = "SYS" // 区分是什么模式的

    var S: String? = null

    var B: String? = null

    var P: String? = null

    var D: String? = null

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        /**
         * Each builder owns one instance, so calling build twice returns the same object, with D
         * overwritten by the later time.
         */
        private val data = DeviceBinderData()

        fun userId(userId: String): Builder {
            data.U = userId
            return this
        }

        fun wifiSsid(wifiSsid: String): Builder {
            data.S = wifiSsid
            return this
        }

        fun wifiBssid(wifiBssid: String): Builder {
            data.B = wifiBssid
            return this
        }

        fun wifiPwd(wifiPwd: String): Builder {
            data.P = wifiPwd
            return this
        }

        fun build(): DeviceBinderData {
            // 添加写入数据的日期时间
            data.D = Date().toString()
            return data
        }
    }
}
