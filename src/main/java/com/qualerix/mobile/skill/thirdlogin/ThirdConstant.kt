/*
 * String constants for the third-party account calls: server endpoint paths for token info, oauth
 * app info, token save and unbind, plus the request parameter key names.
 */
package com.qualerix.mobile.skill.thirdlogin

object ThirdConstant {
    interface Api {
        companion object {
            const val THIRD_TOKEN_INFO = "/thirdParty/token/info"
            const val THIRD_OAUTH_INFO = "/thirdParty/oauth/info"
            const val THIRD_AUTH_SAVE = "/thirdParty/token/save"
            const val THIRD_AUTH_UNBIND = "/thirdParty/unbind"
        }

    }


    interface Key {
        companion object {
            const val DEVICE_TYPE = "deviceType"
            const val DEVICE_TYPE_ID = "deviceTypeId"
            const val TYPE = "type"
            const val TYPE_SOURCE = "typeSource"
            const val USER_ID = "userId"
            /**
             * KEY_TYPE and TYPE have the same value "type", so both name one request field.
             */
            const val KEY_TYPE = "type"
            const val KEY_TOKEN = "token"
            const val KEY_INFO = "info"
        }

    }
}
