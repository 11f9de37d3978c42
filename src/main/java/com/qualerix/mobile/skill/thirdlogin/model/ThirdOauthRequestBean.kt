/*
 * Requests a login type for a device type; deviceId and skillId sit outside the constructor, so
 * equals, hashCode, toString and copy ignore them.
 */
package com.qualerix.mobile.skill.thirdlogin.model

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel

@Keep
data class ThirdOauthRequestBean(val deviceTypeId: String, val type: String): BaseModel() {
    var deviceId: String? = null
    var skillId: String? = null
}
