/*
 * Pairs a device type and id with a login type and token text; @Keep spares it from code
 * shrinking.
 */
package com.qualerix.mobile.skill.thirdlogin.model

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel

@Keep
data class ThirdOauthBindBean(val deviceTypeId: String, val deviceId: String, val type: String, val tokenInfo: String): BaseModel()
