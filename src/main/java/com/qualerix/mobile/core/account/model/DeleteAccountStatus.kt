package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

import java.io.Serializable

/**
 * 请求注销账号的返回结果
 */
class DeleteAccountStatus : BaseModel(), Serializable {

    /**
     * 注销能否继续
     */
    var status: Boolean? = null

    /**
     * 返回消息
     */
    var message: String? = null
}
