/*
 * Holds the app id, secret and redirect URI for one third-party login, filled through chained
 * setters. isDataValid checks that those three are present, while getXmlyParam builds a signed,
 * Base64-encoded token from the global app secret, the current user token and the device type, not
 * from this bean's own fields.
 */
package com.qualerix.mobile.skill.thirdlogin.model

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.extension.rkBase64Encode
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.skill.thirdlogin.annotation.ThirdAuth

class ThirdOauthInfoBean : BaseModel() {
    var baseAppId: String? = null
    var baseAppSecret: String? = null
    var baseRedirectUri: String? = null
    var type: String? = null
    var typeSource: String? = null
    @Deprecated("")
    var callbackThirdUrl: String? = null
    var otherConfig: String? = null

    /**
     * A blank string fails just as null does; type, typeSource and otherConfig are not checked.
     */
    fun isDataValid(): Boolean {
        return !baseAppId.isNullOrEmpty()
                && !baseAppSecret.isNullOrEmpty()
                && !baseRedirectUri.isNullOrEmpty()
    }

    // Base64 of "userToken,XMLY,APP,timestamp,md5(appSecret + timestamp + appSecret),deviceType"
    fun getXmlyParam(): String {
        // The same millisecond timestamp goes into both the hashed string and the token, so the
        // two always match.
        val ts = System.currentTimeMillis().toString()
        val sigStr = AppCenter.info.appSecret + ts + AppCenter.info.appSecret
        val sign = MD5Utils.getMD5String(sigStr)
        val token = "${RKAccountCenter.instance.userToken},${ThirdAuth.XMLY},APP,$ts,$sign,${RKDeviceCenter.instance.currentDeviceType}"
        val base64 = token.rkBase64Encode()
        Logger.debug("xmly base64 length = ${base64.length}")
        return base64
    }

    /**
     * Each setter returns this same instance through apply, so calls can be chained.
     */
    fun baseAppId(baseAppId: String?) = apply { this.baseAppId = baseAppId }
    fun baseAppSecret(baseAppSecret: String?) = apply { this.baseAppSecret = baseAppSecret }
    fun type(type: String?) = apply { this.type = type }
    fun typeSource(typeSource: String?) = apply { this.typeSource = typeSource }
    fun baseRedirectUri(baseRedirectUri: String?) = apply { this.baseRedirectUri = baseRedirectUri }
    fun callbackThirdUrl(callbackThirdUrl: String?) = apply { this.callbackThirdUrl = callbackThirdUrl }
    fun otherConfig(otherConfig: String?) = apply { this.otherConfig = otherConfig }
}
