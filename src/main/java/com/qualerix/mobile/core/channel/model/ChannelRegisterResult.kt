/*
 * Registration result holding a token, its expiry and a username.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ChannelRegisterResult : BaseModel() {

    var token: String? = null
    var expireTime: String? = null
    var username: String? = null

    fun isInvalid(): Boolean {
        return token.isNullOrEmpty() || username.isNullOrEmpty()
    }

    /**
     * Joins username and token with a single space, so username u and token t give "u t"; a null
     * part is printed as null.
     */
    fun authorizationHeader(): String {
        return "$username $token"
    }
}
