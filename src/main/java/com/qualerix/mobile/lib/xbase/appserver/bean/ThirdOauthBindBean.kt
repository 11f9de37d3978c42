/*
 * Kept data holder that carries device identifiers, a type and token info.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean

import android.support.annotation.Keep

@Keep
data class ThirdOauthBindBean(
        val deviceTypeId: String,
        val deviceId: String,
        val type: String,
        val tokenInfo: String)
