/*
 * Groups the compile-time URL pieces for the suggestion API.
 */
package com.qualerix.mobile.rkvui.suggest

object SuggestConstant {

    interface Api {
        companion object {
            /**
             * Concatenates V2 and the suffix, giving /v2/suggests.
             */
            const val SUGGESTS_V2 = Version.V2 + "/suggests"
        }
    }

    interface Version {
        companion object {
            const val V2 = "/v2"
        }
    }

    interface Key {
        companion object
    }
}
