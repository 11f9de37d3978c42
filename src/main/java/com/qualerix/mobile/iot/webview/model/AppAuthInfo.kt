/*
 * Holds a device's id, bind key, callback URL and model, each defaulting to an empty string, plus
 * the two type strings bind and auth.
 */
package com.qualerix.mobile.iot.webview.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class AppAuthInfo : BaseModel() {

    // 设备id
    var did = ""
    // 认证类型
    /*
    * "type": "bind",
    * "did": "didXXX",
    * "bindKey":"bindKey"
    * */
    companion object {
        val TYPE_BIND = "bind"
        val TYPE_AUTH = "auth"
    }

    var bindKey = ""
    var callbackURL = ""
    // 设备模型
    var model = ""
}
