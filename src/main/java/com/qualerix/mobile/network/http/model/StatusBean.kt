/*
 * Status block of a gateway reply: a success flag, a code and a message.
 */
package com.qualerix.mobile.network.http.model

import com.qualerix.mobile.base.model.BaseModel

class StatusBean : BaseModel() {

    var success = false
    var code: String? = null
    var msg: String? = null
    
}
