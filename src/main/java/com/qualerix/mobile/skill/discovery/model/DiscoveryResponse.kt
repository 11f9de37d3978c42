/*
 * Generic response envelope carrying a payload of type T in data alongside status and error
 * details.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

open class DiscoveryResponse<T> : BaseModel() {
    var data: T? = null
    var statusCode: Int = 0
    var requestId: String? = null
    var deviceId: String? = null
    var userID: String? = null
    var errorMessage: String? = null
    var isSuccess = true
}
