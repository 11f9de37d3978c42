/*
 * Reverse-geocodes a latitude/longitude pair into an AddressBean by calling the map service's
 * regeo endpoint through the Api interface and HttpService. The request runs asynchronously, and
 * each path of the response handler reports to the supplied RKCallback once. An empty body, a
 * response without 'regeocode' and an addressComponent that can't be mapped each become a failure.
 * Network-level errors pass through with their own code and message.
 */
package com.qualerix.mobile.iot.webview.broadlink

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkGetJSONObject
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.model.AddressBean
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.callback.HttpCallback

object AmapHelper {

    /**
     * 高德地图重新逆地理的 API
     */
    private val AMAP_REGEO = "https://restapi.amap.com/v3/geocode/regeo?output=JSON"

    /**
     * 高德地图的 key
     */
    private val APP_KEY = "YOUR_AMAP_KEY"

    /**
     * Regeo - 重新逆地理解析
     */
    fun regeo(lat: Double, lng: Double, callback: RKCallback<AddressBean>) {
        Logger.debug("Start to Amap regeo.")
        // The service expects longitude first, so lat 31.2 and lng 121.5 are sent as "121.5,31.2";
        // radius and extensions keep Api's defaults of 500 and base.
        HttpService.getInstance().create(Api::class.java)
                .amap(AMAP_REGEO, APP_KEY, lng.toString() + "," + lat.toString())
                .enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        if (data == null || data.isEmpty()) {
                            Logger.error("Amap regeo failed response is null")
                            callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                            return
                        }
                        val response = data.rkGetJSONObject()

                        // Only the addressComponent object inside regeocode is mapped into
                        // AddressBean; the rest of the response is dropped.
                        if (response != null && response.has("regeocode")) {
                            val addressStr = response.optJSONObject("regeocode")?.optJSONObject("addressComponent")?.toString()
                            Logger.debug("Start to parse the json: $addressStr ;class: ${AddressBean::class.java}")
                            val address = addressStr.rkToObject(AddressBean::class.java)
                            if (address == null) {
                                callback.onFailed(MobileCoreError.RESPONSE_TRANSFORM.CODE,
                                        MobileCoreError.RESPONSE_TRANSFORM.MSG)
                            } else {
                                callback.onSucceed(address)
                            }
                        } else {
                            Logger.error("Amap regeo failed regeocode  is null")
                            // Fails with an empty code and the raw response JSON as the message,
                            // or an empty string when response is null.
                            callback.onFailed("", response?.toString().orEmpty())
                        }
                    }

                    // Transport or server errors pass the network layer's code and message
                    // straight through to the caller.
                    override fun onFailed(code: String, message: String) {
                        Logger.error("Amap regeo failed, ErrorCode: $code ;ErrorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

}
