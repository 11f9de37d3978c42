/*
 * Wraps the per-user custom config and wakeup-sound HTTP endpoints of deviceService behind
 * callback-style methods. Each method checks its required arguments with rkIsParamValid and stops
 * early when that check yields null, then builds a DeviceService request, logs it and enqueues it.
 * The HTTP result is translated into the caller's RKCallback or VoidCallback. The read call
 * forwards the response body as it is, while the write calls also inspect the body's success flag
 * and turn an unsuccessful body into onFailed.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.device.http.DeviceService
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.CustomConfigBaseResponseV2
import com.qualerix.mobile.core.device.model.CustomConfigResponseV2
import com.qualerix.mobile.core.device.model.SaveWakeupInfoResponseV2
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class UserCustomApi {

    /**
     * The response is forwarded even when it is null or reports failure, because no success check
     * is made here.
     */
    fun getUserCustomConfigByUser(deviceId: String, deviceTypeId: String, callback: RKCallback<CustomConfigResponseV2>) {

        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // The third request field is sent as an empty string.
        val request = DeviceService.UserCustomConfigReq(
                deviceTypeId,
                deviceId,
                ""
        )
        Logger.debug("getUserCustomConfigByUser called request = $request")
        deviceService.getUserCustomConfigByUser(
                request).enqueue(object : HttpCallback<CustomConfigResponseV2> {
            override fun onSucceed(data: CustomConfigResponseV2?) {

                Logger.info("getUserCustomConfigByUser is succeed, response: $data")
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("getUserCustomConfigByUser is failed errorCode: $code; errorMsGg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    fun delUserWakeupConfig(wakeupId: String, callback: VoidCallback) {

        // The wakeupId is the only required argument, and the request carries nothing else.
        wakeupId.rkIsParamValid("wakeupId", callback) ?: return

        val request = DeviceService.DelWakeupConfigReq(
                wakeupId
        )

        Logger.debug("delUserWakeupConfig called request = $request")
        deviceService.delUserWakeupConfig(request).enqueue(object : HttpCallback<CustomConfigBaseResponseV2> {
            override fun onSucceed(data: CustomConfigBaseResponseV2?) {
                Logger.info("delUserWakeupConfig is succeed, response: $data")
                // A transport-level success with no body is reported as a RESPONSE_EMPTY failure,
                // so a null body never counts as a deletion.
                if (data == null) {
                    callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                    return
                }
                if (!data.success) {
                    // Missing code or msg fields become empty strings, because onFailed takes
                    // non-null strings.
                    callback.onFailed(data.code ?: "", data.msg ?: "")
                    return
                }
                callback.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("delUserWakeupConfig is failed errorCode: $code; errorMsGg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    fun saveUserWakeupInfo(deviceId: String, deviceTypeId: String, wakeUpSoundBean: WakeUpSoundBeanV2?, callback: RKCallback<SaveWakeupInfoResponseV2>) {

        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // The bean is nullable in the signature, so it goes through the same validation as the
        // string arguments.
        wakeUpSoundBean.rkIsParamValid("wakeUpSoundBean", callback) ?: return

        val request = DeviceService.SaveWakeupReq(
                deviceTypeId,
                deviceId,
                wakeUpSoundBean!!
        )

        Logger.debug("saveUserWakeupInfo called request =$request")
        deviceService.saveUserWakeupInfo(
                request).enqueue(
                object : HttpCallback<SaveWakeupInfoResponseV2> {
                    override fun onSucceed(data: SaveWakeupInfoResponseV2?) {
                        Logger.info("saveUserWakeupInfo is succeed, response: $data")

                        if (data == null) {
                            callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                            return
                        }
                        if (!data.success) {
                            callback.onFailed(data.code ?: "", data.msg ?: "")
                            return
                        }

                        // Only a non-null body with success set reaches the caller, and it is
                        // passed on whole.
                        callback.onSucceed(data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("saveUserWakeupInfo is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * The callback is optional, so every report below uses a safe call and is silently skipped
     * when the callback is null.
     */
    fun setWakeupActionAndType(deviceId: String, deviceTypeId: String, action: String?, type: String?, callback: VoidCallback?) {

        deviceId.rkIsParamValid("deviceId", callback) ?: return

        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // Only non-empty values are added. For example, action "x" with type null produces a map
        // holding only action; with both empty the map is empty, and it is still serialized and
        // sent.
        val properties: MutableMap<String, String> = HashMap()
        if (!action.isNullOrEmpty()) {
            properties["action"] = action
        }

        if (!type.isNullOrEmpty()) {
            properties["type"] = type
        }

        val propertiesString = properties.rkToJSON()

        // The config key is fixed to "wakeupSoundEffects", and the properties travel as a JSON
        // string rather than as a map.
        val request = DeviceService.SetWakeupActionAndTypeReq(
                deviceTypeId,
                deviceId,
                "wakeupSoundEffects",
                propertiesString
        )

        Logger.debug("setWakeupActionAndType called request = $request")
        deviceService.setWakeupActionAndType(request).enqueue(object : HttpCallback<CustomConfigBaseResponseV2> {
            override fun onSucceed(data: CustomConfigBaseResponseV2?) {
                Logger.info("setWakeupActionAndType is succeed, response: $data")
                // A null body and an unsuccessful body both fall through to onFailed. Unlike the
                // other methods, a null body gives empty code and message strings instead of
                // RESPONSE_EMPTY.
                if (data != null && data.success) {
                    callback?.onSucceed()
                    return
                }
                callback?.onFailed(data?.code ?: "", data?.msg ?: "")
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("setWakeupActionAndType is failed, errorCode: $code; errorMsGg: $message")
                callback?.onFailed(code, message)
            }
        })
    }

}
