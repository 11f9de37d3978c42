package com.qualerix.mobile.binder.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 配网底层协议的响应包
 */
data class BdfResponseBean<T>(
    var topic: String? = null,
    var vendor: String? = null,
    var data: T? = null,
    var sCode: String? = null,
    var sMsg: String? = null
) : BaseModel() {

}
