/*
 * Builds gateway request bodies and the auth string sent with them. A Builder fills one parameter
 * map, which toJsonStr converts to JSON. auth stamps the current time and signs it with MD5 over
 * version, token, client id, time and app secret. It then emits version, sign, token, client id
 * and time as semicolon-terminated pairs.
 */
package com.qualerix.mobile.network.http.model

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.network.http.HttpConstants

/**
 * 统一网关请求的数据结构
 */
class HttpGWRequest : BaseModel() {

    /**
     * Keys are unique, so adding an existing key through any addParam overload replaces its value.
     */
    private val paramsMap = HashMap<String, Any>()

    fun toJsonStr(): String {
        return paramsMap.rkToJSON()
    }

    class Builder() {

        private val mRequest = HttpGWRequest()

        fun addParam(key: String, value: String): Builder {
            mRequest.paramsMap[key] = value
            return this
        }

        fun addParam(key: String, map: Map<String, String>): Builder {
            mRequest.paramsMap.put(key, map)
            return this
        }

        fun addParam(key: String, value: Any): Builder {
            mRequest.paramsMap.put(key, value)
            return this
        }

        /**
         * Returns the builder's single instance, so addParam calls made after build still change
         * that request.
         */
        fun build() = mRequest

    }

    companion object {

        // 版本号，为 1.0.0
        private const val Version = "1.0.0"

        fun newBuilder() = Builder()

        private fun sign(time: String): String {
            // LinkedHashMap keeps insertion order, which fixes the field order in the signed
            // string; reordering these puts changes the MD5 result.
            val map = LinkedHashMap<String, String>()
            map.put(HttpConstants.GateWay.VERSION_KEY, Version)
            map.put(HttpConstants.GateWay.TOKEN_KEY, AppCenter.appUserInfo.userToken ?: "")
            map.put(HttpConstants.GateWay.CLIENT_ID_KEY, AppCenter.info.appKey)
            map.put(HttpConstants.GateWay.TIME_KEY, time)
            map.put(HttpConstants.GateWay.SECRET_KEY, AppCenter.info.appSecret)
            val builder = StringBuilder()
            var index = 0
            for ((key, value) in map) {
                // The separator goes before every pair except the first, giving a=1&b=2 with no
                // trailing ampersand.
                if (index != 0) {
                    builder.append("&")
                }
                builder.append(key)
                builder.append("=")
                builder.append(value)
                index++
            }
            val signStr = builder.toString()
            return MD5Utils.getMD5String(signStr)
        }

        internal fun auth(): String {
            // One timestamp feeds both sign and the time field, so the signature is computed over
            // the same time that is sent.
            val time = System.currentTimeMillis()
            val map = LinkedHashMap<String, String>()
            map.put(HttpConstants.GateWay.VERSION_KEY, Version)
            map.put(HttpConstants.GateWay.SIGN_KEY, sign(time.toString()))
            map.put(HttpConstants.GateWay.TOKEN_KEY, AppCenter.appUserInfo.userToken ?: "")
            map.put(HttpConstants.GateWay.CLIENT_ID_KEY, AppCenter.info.appKey)
            map.put(HttpConstants.GateWay.TIME_KEY, time.toString())

            val builder = StringBuilder()
            // Unlike sign, each pair ends in ';', giving a=1;b=2; with a trailing semicolon, and
            // the secret is left out.
            for ((key, value) in map) {
                builder.append(key)
                builder.append("=")
                builder.append(value)
                builder.append(";")
            }
            return builder.toString()
        }

    }
}
