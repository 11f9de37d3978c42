/*
 * Mutable bean with four string fields that each default to empty, plus "auth" and "bind" type
 * constants.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

class AppAuthInfo : BaseBean() {
    var did = ""

    var bindKey = ""

    var model = ""

    var callbackURL = ""

    companion object {
        var TYPE_AUTH = "auth"
        var TYPE_BIND = "bind"
    }
}
