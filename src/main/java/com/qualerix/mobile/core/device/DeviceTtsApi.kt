/*
 * Writes text-to-speech settings for one device through deviceService.saveDeviceInfo under the
 * "basic_info" group. Each method first checks its identifiers with rkIsParamValid and stops
 * without a request when a check yields null. It then serializes an Accent, or a list of them, to
 * JSON and puts it in a key-value map: under "tts" for a single selection, or under "ttsList" for
 * the custom list. The request is enqueued, and its HTTP result is logged and passed unchanged to
 * the caller's VoidCallback. Deleting a custom accent reads the device's current list from
 * RKDeviceCenter instead of taking it from the caller.
 */
package com.qualerix.mobile.core.device

import com.google.gson.reflect.TypeToken
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.buildKvMap
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.Accent
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

class DeviceTtsApi {

    /**
     * Serializes the single accent and stores it as the device's "tts" value; the request body is
     * built exactly as in selectAccent.
     */
    fun changeTTSValue(deviceId: String, deviceTypeId: String, accent: Accent, callback: VoidCallback) {
        val mDeviceId = deviceId.rkIsParamValid("deviceId", callback) ?: return
        val mDeviceTypeId = deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        val requestParams = buildKvMap()
                .addStringParams("tts", accent.rkToJSON())
                .build()
        deviceService.saveDeviceInfo(deviceTypeId, deviceId, "basic_info", requestParams)
                .enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        Logger.info("changeTTSValue is succeed, response: $data")
                        // Success carries no payload to the caller; the response text is only
                        // logged.
                        callback.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.info("changeTTSValue is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * Sends the complete given list as the "ttsList" value in one request rather than adding to an
     * existing list.
     */
    fun saveCustomAccents(deviceId: String, deviceTypeId: String, accents: List<Accent>, callback: VoidCallback) {
        val mDeviceId = deviceId.rkIsParamValid("deviceId", callback) ?: return
        val mDeviceTypeId = deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        val accentList = accents.rkIsParamValid("accents", callback) ?: return
        // The TypeToken keeps the List<Accent> element type, which generic erasure would otherwise
        // drop, so the JSON serializer knows the element class.
        val type = object : TypeToken<List<Accent>>() {}.type
        val requestParams = buildKvMap()
                .addStringParams("ttsList", accents.rkToJSON(type))
                .build()
        deviceService.saveDeviceInfo(deviceTypeId, deviceId, "basic_info", requestParams)
                .enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        Logger.info("saveCustomAccents is succeed, response: $data ")
                        callback.onSucceed()
                    }
                    override fun onFailed(code: String, message: String) {
                        Logger.error("saveCustomAccents is failed errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    fun selectAccent(deviceId: String, deviceTypeId: String, accent: Accent, callback: VoidCallback) {
        val mDeviceId = deviceId.rkIsParamValid("deviceId", callback) ?: return
        val mDeviceTypeId = deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        val params = buildKvMap()
                .addStringParams("tts", accent.rkToJSON())
                .build()
        deviceService.saveDeviceInfo(deviceTypeId, deviceId, "basic_info", params)
                .enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        Logger.info("selectAccent is succeed, response: $data ")
                        callback.onSucceed()
                    }
                    override fun onFailed(code: String, message: String) {
                        Logger.info("selectAccent is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })

    }

    /**
     * Edits the locally cached list: the device's stored ttsList JSON is parsed into accents, the
     * given accent is removed, and the remaining list is written back as "ttsList".
     */
    fun deleteCustomAccent(deviceId: String, deviceTypeId: String, accent: Accent, callback: VoidCallback) {
        val mDeviceId = deviceId.rkIsParamValid("deviceId", callback) ?: return
        val mDeviceTypeId = deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        // Looks the device up by the raw ids; the next two checks stop the method before any
        // request when the device or its cached ttsList fails validation.
        val rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
        rkDevice.rkIsParamValid("rkDevice", callback) ?: return
        rkDevice!!.ttsList.rkIsParamValid("ttsList", callback) ?: return
        val ttsList = rkDevice.ttsList!!
        Logger.debug("Start to parse the json: $ttsList ;class: ${Accent::class.java}")
        val accentList = ttsList.rkToList(Accent::class.java) as MutableList<Accent>
        accentList.rkIsParamValid("accentList", callback) ?: return
        // remove drops only the first element equal to accent, so matching relies on Accent's
        // equality; if nothing matches, the unchanged list is still sent.
        accentList.remove(accent)
        val type = object : TypeToken<List<Accent>>() {}.type
        val params = buildKvMap()
                .addStringParams("ttsList", accentList.rkToJSON(type))
                .build()
        deviceService.saveDeviceInfo(deviceTypeId, deviceId, "basic_info", params)
                .enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        Logger.info("deleteCustomAccent is succeed, response: $data")
                        callback.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.info("deleteCustomAccent is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }
}
