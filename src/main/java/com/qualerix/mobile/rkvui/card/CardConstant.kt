/*
 * Groups the card API path, the request and response field keys, and the page-size limits that
 * RKCardCenter uses to validate requests.
 */
package com.qualerix.mobile.rkvui.card

internal object CardConstant {

    const val DEFAULT_PAGE_SIZE = 25
    const val MIN_PAGE_SIZE = 1
    const val MAX_PAGE_SIZE = 50

    internal interface Api {
        companion object {
            /**
             * Resolves at compile time to "/v2/rc/card" by joining the version prefix with the
             * card path.
             */
            const val RC_CARD_V2 = "${Version.V2}/rc/card"
        }
    }

    internal interface Version {
        companion object {
            const val V2 = "/v2"
        }
    }

    internal interface Key {
        companion object {
            /**
             * 用户id
             */
            const val TO = "to"

            const val MSG = "msg"

            const val OBJ = "obj"

            const val MSG_TOPIC = "msgTopic"

            const val MAX_DB_ID = "maxDbId"

            const val PAGE_SIZE = "pageSize"
        }
    }
}
