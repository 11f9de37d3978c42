/*
 * Describes a nav bar as left and right lists of BLActionBean around a BLCenterBean, and all three
 * start null.
 */
package com.qualerix.mobile.iot.webview.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class BroadLinkNavBar : BaseModel() {

    var left: MutableList<BLActionBean>? = null
    var center: BLCenterBean? = null
    var right: MutableList<BLActionBean>? = null
}
