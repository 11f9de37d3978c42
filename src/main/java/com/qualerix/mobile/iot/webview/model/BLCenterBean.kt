/*
 * Holds the text for BroadLinkNavBar's center slot, which defaults to an empty string.
 */
package com.qualerix.mobile.iot.webview.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class BLCenterBean : BaseModel() {
    var text: String? = ""
}
