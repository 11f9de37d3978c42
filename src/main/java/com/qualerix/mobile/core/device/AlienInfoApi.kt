/*
 * Tells the server that a device's screen saver settings were updated by sending one request. The
 * caller gets no callback, and the outcome is only written to the log.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.buildKvMap
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

class AlienInfoApi {

    /**
     * 更新屏保配置信息
     */
    fun updateScreenSaverInfo(deviceId: String, deviceTypeId: String) {
        // If either id check yields null, the method returns at once and sends nothing.
        deviceId.rkIsParamValid(paramName = "deviceId") ?: return
        deviceTypeId.rkIsParamValid(paramName = "deviceTypeId") ?: return
        val kvMap = buildKvMap()
            .addStringParams("ssUpdated", "true")
            .build()
        // The type id goes before the device id here, and the body is the single pair
        // ssUpdated=true.
        deviceService
            .updateScreenSaver(deviceTypeId, deviceId, "custom_config", kvMap)
            .enqueue(object : HttpCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.info("update screen saver info is succeed, response: $data")
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("update screen saver info is failed, errorCode: $code; errorMsg: $message")
                }
            })
    }
}
