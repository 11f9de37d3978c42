/*
 * One entry of BroadLinkNavBar's left or right lists, with a type, content, event name and native
 * flag.
 */
package com.qualerix.mobile.iot.webview.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class BLActionBean : BaseModel() {
    var type: String? = ""
    var fromNative: Boolean? = false
    var content: String? = ""
    var eventName: String? = ""
}
