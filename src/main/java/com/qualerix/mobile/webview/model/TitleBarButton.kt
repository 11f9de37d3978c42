/*
 * Describes one title-bar button as a BaseModel, whose type string is one of the four companion
 * constants.
 */
package com.qualerix.mobile.webview.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class TitleBarButton : BaseModel() {

    // 按钮类型：close、link、pop、click
    var type: String = ""
    /**
     * When Gson parses this model, either the targetUrl or the target_url JSON key fills this
     * field.
     */
    @SerializedName(value = "targetUrl", alternate = ["target_url"])
    var targetUrl: String = ""  // url
    var enable: Boolean = true // 是否可用
    var loadSelf = false
    var text: String = ""  // 按钮显示名称
    var icon: String = ""  // 按钮icon
    var click: String = "" // 点击事件名称
    var dotState: Boolean = false // 是否显示点

    /**
     * Values that the type field can hold.
     */
    companion object {
        const val TYPE_CLOSE = "close"
        const val TYPE_LINK = "link"
        const val TYPE_POP = "pop"
        const val TYPE_CLICK = "click"
    }
}
