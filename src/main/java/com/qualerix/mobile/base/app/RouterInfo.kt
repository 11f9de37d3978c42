/*
 * Stores the router scheme, action and inner webview URI as mutable strings that default to empty,
 * filled by the nested Builder through chained setters.
 */
package com.qualerix.mobile.base.app

import com.qualerix.mobile.base.model.BaseModel

/**
 * Router信息
 */
class RouterInfo() : BaseModel() {
    /**
     * Router Scheme
     */
    var routerScheme = ""

    /**
     * Router Action
     */
    var routerAction = ""

    /**
     * Router Uri of Inner Webview
     */
    var routerWebviewUri: String = ""

    /**
     * Each setter writes into the single RouterInfo created with the builder and returns the
     * builder for chaining.
     */
    class Builder {
        private var appInfo = RouterInfo()

        fun routerScheme(routerScheme: String): Builder {
            appInfo.routerScheme = routerScheme
            return this@Builder
        }

        fun routerAction(routerAction: String): Builder {
            appInfo.routerAction = routerAction
            return this@Builder
        }

        fun routerWebviewUri(routerWebviewUri: String): Builder {
            appInfo.routerWebviewUri = routerWebviewUri
            return this@Builder
        }

        /**
         * Hands back that instance itself, so later setter calls on the builder still alter it.
         */
        fun build() = appInfo
    }
}
