/*
 * Describes a third-party login request: a key, the partner's user id and token, plus a timestamp
 * and signature that only sign() can set. Callers fill the fields, usually through the builder,
 * then call sign so the timestamp and signature are filled together.
 */
package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.MD5Utils

import java.util.HashMap

class ThirdLoginBean : BaseModel() {

    /**
     * 第三方key
     */
    var accessKey: String? = null

    /**
     * 第三方Id
     */
    var companyUserId: String? = null

    /**
     * 第三方令牌
     */
    var token: String? = null

    /**
     * 签名时间
     */
    var timestamp: Long = 0
        private set

    /**
     * 签名
     */
    var sign: String? = null
        private set

    /**
     * 返回 companyUserId 是否非空
     */
    fun invalid(): Boolean {
        // Returns true when companyUserId holds text, false for null or empty.
        return !companyUserId.isNullOrEmpty()
    }

    /**
     * The signature covers only client_id and the current time in milliseconds, not the token or
     * user id; calling it again replaces both timestamp and sign with fresh values.
     */
    fun sign(clientId: String, secret: String) {
        timestamp = System.currentTimeMillis()
        val map = HashMap<String, String>().apply {
            put("client_id", clientId)
            put("time", timestamp.toString())
        }
        sign = MD5Utils.sign(map, secret)
    }

    class Builder {
        private val mLoginBean: ThirdLoginBean = ThirdLoginBean()

        fun accessKey(accessKey: String): Builder {
            mLoginBean.accessKey = accessKey
            return this
        }

        fun companyUserId(companyUserId: String): Builder {
            mLoginBean.companyUserId = companyUserId
            return this
        }

        fun token(token: String): Builder {
            mLoginBean.token = token
            return this
        }

        fun sign(clientId: String, secret: String): Builder {
            mLoginBean.sign(clientId, secret)
            return this
        }

        fun build(): ThirdLoginBean {
            return mLoginBean
        }
    }

    companion object {

        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
