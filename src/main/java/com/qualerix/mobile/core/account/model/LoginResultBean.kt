/*
 * Holds the token set and user id returned by the backend login call.
 */
package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.extension.rkIsNotNullAndNotEmpty
import com.qualerix.mobile.base.model.BaseModel

/**
 * 后台登录数据返回结构Bean
 */
class LoginResultBean: BaseModel() {
    /**
     * accessToken 凭证
     */
    var access_token: String? = null

    /**
     * tokenType
     */
    var token_type: String? = null

    /**
     * expiresIn
     */
    var expires_in: Long = 0

    /**
     * refreshToken 凭证
     */
    var refresh_token: String? = null

    /**
     * scope
     */
    var scope: String? = null

    /**
     * 用户 Id
     */
    var user_id: String? = null

    /**
     * True only when access_token, refresh_token and user_id each pass rkIsNotNullAndNotEmpty;
     * token_type, scope and expires_in are not checked, so an expires_in of 0 still counts as
     * valid.
     */
    fun isValid() = access_token.rkIsNotNullAndNotEmpty()
            && refresh_token.rkIsNotNullAndNotEmpty()
            && user_id.rkIsNotNullAndNotEmpty()

}
