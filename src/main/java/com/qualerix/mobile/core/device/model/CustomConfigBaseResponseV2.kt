/*
 * A common response envelope with code, message and a success flag that defaults to false.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

open class CustomConfigBaseResponseV2 : BaseModel() {

    var code: String? = null
    var msg: String? = null
    var success: Boolean = false

}
