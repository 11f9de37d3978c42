/*
 * Holds the app identifiers carried by a media event and resolves one app id from them, preferring
 * the cloud id over the native id.
 */
package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
data class MediaNativeEvent(
    val cloudAppId: String? = null,
    val nativeAppId: String? = null,
    val rcDomain: String? = null,
    val descriptor: String? = null
) : BaseModel() {

    val appId: String
        get() {
            // Empty strings count as missing, so a blank cloudAppId falls through to nativeAppId.
            if (cloudAppId.isNullOrEmpty()) {
                if (nativeAppId.isNullOrEmpty()) {
                    return ""
                } else {
                    return nativeAppId
                }
            }
            return cloudAppId
        }
}
