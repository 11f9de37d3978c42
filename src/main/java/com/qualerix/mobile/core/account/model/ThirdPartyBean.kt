/*
 * Describes one third-party entry as listed in user info, with display text, a link, a toast
 * message and an optional alert; the companion lists the string values LINK, TOAST and ALERT.
 */
package com.qualerix.mobile.core.account.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class ThirdPartyBean : BaseModel() {

    var type: String? = null
    var operate: String? = null
    var title: String? = null
    var desc: String? = null
    var linkUrl: String? = null
    var toast: String? = null
    var actionType: String? = null
    var alert: Alert? = null

    companion object {

        const val LINK_TYPE_URL = "LINK"
        const val LINK_TYPE_TOAST = "TOAST"
        const val LINK_TYPE_ALERT = "ALERT"
    }

    @Keep
    data class Alert(
            var title: String? = null,
            var summary: String? = null
    )
}
