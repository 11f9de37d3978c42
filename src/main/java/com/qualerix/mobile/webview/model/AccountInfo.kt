/*
 * Holds login state, token, user identifiers and a device count, defaulting to logged out and
 * empty.
 */
package com.qualerix.mobile.webview.model

import com.qualerix.mobile.base.model.BaseModel

class AccountInfo : BaseModel() {
    var isLogin = false
    var userToken: String? = ""
    var userId: String? = ""
    var deviceCount: Int = 0
    var qualerixId: String? = ""
    var qualerixNick: String? = ""
}
