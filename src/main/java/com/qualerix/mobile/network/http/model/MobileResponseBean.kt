/*
 * Generic reply wrapper with a code, a message and a typed payload; CODE_SUCCESS holds the success
 * code string.
 */
package com.qualerix.mobile.network.http.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 返回的通用bean
 */
class MobileResponseBean<T : Any?>: BaseModel() {

    companion object {
        const val CODE_SUCCESS = "SUCCESS"
    }

    var code: String? = null

    var message: String? = null

    /**
     * Backticks are required because object is a Kotlin keyword.
     */
    var `object`: T? = null

}
