/*
 * Plain Gson-mapped event message whose routing fields come from RCBaseBean.
 */
package com.qualerix.mobile.core.channel.model.event

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.core.channel.model.RCBaseBean

class EventMsgBean : RCBaseBean() {
    /**
     * Gson reads either appid or appId, and writes appid.
     */
    @SerializedName(value = "appid", alternate = ["appId"])
    var appid: String? = null
    var event: String? = null
    var template: String? = null
    var type: String? = null
    var version: String? = null
}
