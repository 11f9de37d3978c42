/*
 * The result of starting a system upgrade: a success flag plus an optional error message.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class StartSysUpgradeBean : BaseModel() {

    var isSuccess: Boolean = false
    var errorMsg: String? = null

}
