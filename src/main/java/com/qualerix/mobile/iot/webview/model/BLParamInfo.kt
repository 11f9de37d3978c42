/*
 * Groups an action with its params, endpoint info and sub-endpoint info as strings, each empty by
 * default.
 */
package com.qualerix.mobile.iot.webview.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class BLParamInfo : BaseModel() {
    var action = ""
    var params = ""
    var endPointInfo = ""
    var subEndPointInfo = ""
}
