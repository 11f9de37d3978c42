/*
 * Wraps four per-device server requests: unbinding, renaming, updating the location and reading
 * version content. Each method checks its string ids, builds one request on deviceService,
 * enqueues it and hands the result to the caller's callback, logging both outcomes. No state is
 * kept between calls, so the methods can run in any order. Success values come from different
 * places: updateNick and updateLocation echo the caller's own input, while getDeviceVersionContent
 * passes on the raw response.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.buildKvMap
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.RKDeviceLocation
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class DeviceInfoApi {

    /**
     * 解绑设备
     */
    fun unbindDevice(deviceId: String, deviceTypeId: String, callback: VoidCallback) {
        // A null result from the check ends the method before any request is made; the callback
        // goes to the check, so this method reports nothing more for a bad id.
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // The response body is ignored, so the caller learns only a bare success or the error code
        // and message.
        deviceService.unbindDevice(deviceTypeId = deviceTypeId, deviceId = deviceId)
            .enqueue(object : HttpCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.info("unbindDevice device: $deviceId is succeed")
                    callback.onSucceed()
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("unbindDevice device: $deviceId is failed, errorCode: $code; errorMsg: $message")
                    callback.onFailed(code, message)
                }
            })
    }

    /**
     * 更新设备昵称
     */
    fun updateNick(deviceId: String, deviceTypeId: String, nickName: String, callback: RKCallback<String>) {
        Logger.info("updateNick is called deviceId=$deviceId, deviceTypeId=$deviceTypeId, nickName=$nickName")

        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        nickName.rkIsParamValid("nickName", callback) ?: return

        deviceService.updateNick(deviceTypeId, deviceId, nickName).enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.info("updateNick is succeed ")
                // The nickname that was sent is returned, not the response body, so the caller
                // gets back the value it asked for once the server accepts it.
                callback.onSucceed(nickName)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("updateNick is failed, errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * 更新设备的位置信息
     */
    fun updateLocation(
        deviceId: String, deviceTypeId: String, location: RKDeviceLocation, callback: RKCallback<RKDeviceLocation>
    ) {
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // A missing address field is sent as an empty string, so all seven address keys are always
        // present in the built map.
        val kvMapParamsUtils =
            buildKvMap().addStringParams("country", location.country ?: "")
                .addStringParams("province", location.province ?: "")
                .addStringParams("city", location.city ?: "")
                .addStringParams("route", location.route ?: "")
                .addStringParams("street", location.street ?: "")
                .addStringParams("postalCode", location.postalCode ?: "")
                .addStringParams("district", location.district ?: "")

        // Coordinates are added only when non-empty. For example, a location with longitude null
        // and latitude "30.1" sends a latitude key but no longitude key.
        if (!location.longitude.isNullOrEmpty()) kvMapParamsUtils.addStringParams("longitude", location.longitude ?: "")
        if (!location.latitude.isNullOrEmpty()) kvMapParamsUtils.addStringParams("latitude", location.latitude ?: "")

        // The request body is a flat map of three strings, and the whole address and coordinate
        // set is held as one string under locationJSON.
        deviceService.updateLocation(HashMap<String, String>().apply {
            this["deviceId"] = deviceId
            this["deviceTypeId"] = deviceTypeId
            this["locationJSON"] = kvMapParamsUtils.build()
        }).enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.info("updateLocation is succeed,response: $data")
                // The caller's own location object is returned on success; the response is only
                // logged, not parsed.
                callback.onSucceed(location)
            }

            override fun onFailed(code: String, message: String) {
                Logger.info("updateLocation is failed errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * 获取设备的版本信息
     */
    fun getDeviceVersionContent(deviceId: String, deviceTypeId: String, callback: RKCallback<String>) {
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        deviceService.getDeviceVersionContent(deviceId).enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.info("getDeviceVersionContent is succeed, response = $data")
                // The raw response string, which may be null, is handed on unchanged.
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("getDeviceVersionContent is failed for device: $deviceId, errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }
}
