/*
 * Groups constants for the HTTP layer under nested interfaces. Each interface keeps its values in
 * a companion object, so they read as HttpConstants.Method.GET and similar. MobileSever holds
 * header names and a response field key, and GateWay holds key names such as secret, token and
 * sign. Methods, a request tag, timeouts and error codes follow.
 */
package com.qualerix.mobile.network.http

interface HttpConstants {

    /**
     * 服务端接口返回参数
     */
    interface MobileSever{
        companion object {
            const val KEY_QUALERIX_ACCOUNT = "Qualerix-Account"
            const val KEY_QUALERIX_ACCOUNTID = "Qualerix-AccountId"
            const val KEY_QUALERIX_ACCOUNTTOKEN = "Qualerix-AccountToken"
            const val KEY_QUALERIX_REQUESTID = "Qualerix-RequestId"
            const val KEY_QUALERIX_TIMESTAMP = "Qualerix-Timestamp"
            const val KEY_QUALERIX_PHONETYPE = "Qualerix-PhoneType"
            const val KEY_QUALERIX_PHONEID = "Qualerix-PhoneId"
            const val KEY_QUALERIX_SIGN = "Qualerix-Sign"

            const val KEY_QUALERIX_APPKEY = "Qualerix-AppKey"
            const val KEY_QUALERIX_APPVERSION = "Qualerix-AppVersion"
            const val KEY_QUALERIX_APPID = "Qualerix-AppId"

            const val RESPONSE_DATA_KEY = "object"
        }
    }

    /**
     * 转换的Key Magic定义
     */
    interface GateWay {
        companion object {
            /**
             * Unlike the other groups, these are plain val rather than const. They are not
             * compile-time constants, so they cannot be annotation arguments, and Java reads them
             * through Companion getters.
             */
            val SECRET_KEY = "secret"
            val VERSION_KEY = "version"
            val TOKEN_KEY = "token"
            val CLIENT_ID_KEY = "client_id"
            val AUTHORIZATION_HEADER_KEY = "Authorization"

            val TIME_KEY = "time"
            val SIGN_KEY = "sign"
        }
    }

    /**
     * 请求Method定义
     */
    interface Method {
        companion object {
            const val GET = "GET"
            const val POST = "POST"
            const val PUT = "PUT"
            const val DELETE = "DELETE"
            /**
             * DOWNLOAD is not a standard HTTP verb, unlike the four above.
             */
            const val DOWNLOAD = "DOWNLOAD"
        }
    }

    /**
     * 请求Tag
     */
    interface RequestTag {
        companion object {
            const val CACHE = "cache"
        }
    }

    /**
     * 请求超时定义
     */
    interface Timeout {
        companion object {
            /**
             * 默认时间
             */
            const val DEFAULT_CONNECT = 15
            const val DEFAULT_READ = 35
            const val DEFAULT_WRITE = 35

            /**
             * 下载
             */
            const val DOWNLOAD_READ = 180
            /**
             * Download settings differ from the defaults only in read time, 180 against 35; write
             * and connect stay at 35 and 15.
             */
            const val DOWNLOAD_WRITE = 35
            const val DOWNLOAD_CONNECT = 15
        }
    }

    /**
     * 错误码
     */
    interface ErrorCode {
        /**
         * Error codes here are strings rather than numbers, so they are matched by text.
         */
        companion object {

            /**
             * 服务器返回的body string为空（空的Json字符串）
             */
            const val RESPONSE_STR_EMPTY = "response_str_empty"


        }
    }


}
