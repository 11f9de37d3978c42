/*
 * A setting entry whose action defaults to an empty string, while oldAction stays null unless it
 * is set.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @Title: CustomInfoBean
 */
open class CustomInfoBean : BaseModel {
    var action: String = ""
    var oldAction: String? = null

    constructor() : super()

    constructor(action: String) : super() {
        this.action = action
    }
}
