package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * The type Delete account result.
 */
class DeleteAccountResult : BaseModel() {
    /**
     * Status: true: 可以注销 false：不能注销
     */
    var status: Boolean? = null

    /**
     * message and data stay null when the response leaves them out.
     */
    var message: String? = null

    var data: String? = null
}
