/*
 * Open so that subclasses inherit the shared from, to and deviceTypeId fields.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

open class RCBaseBean : BaseModel() {

    var from: String? = null
    var to: String? = null
    var deviceTypeId: String? = null
}
