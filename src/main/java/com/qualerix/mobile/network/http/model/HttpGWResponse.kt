/*
 * Open base class for gateway replies. It carries a status block, and STATUS_CODE lists the status
 * code strings OK, ERROR and NOT_FOUND.
 */
package com.qualerix.mobile.network.http.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 统一网关请求返回的数据结构
 */
open class HttpGWResponse : BaseModel() {

    var status: StatusBean? = null
    
    interface STATUS_CODE {
        companion object {
            const val OK = "OK"
            const val ERROR = "ERROR"
            const val NOT_FOUND = "NOT_FOUND"
        }
    }
    
}
