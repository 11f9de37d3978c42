/*
 * Kept request holder in which deviceId and skillId are optional and set after construction.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean

import android.support.annotation.Keep

@Keep
data class ThirdOauthRequestBean(
        val deviceTypeId: String,
        val type: String) {

    var deviceId: String? = null
    var skillId: String? = null
}
