/*
 * Fetches the whole device list from the server in one request and relays it to the caller's
 * callback, logging the outcome; nothing is cached or filtered here.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class DeviceListApi {

    /**
     * 从服务端获取设备列表
     */
    fun getDeviceListFromServer(callback: RKCallback<List<RKDevice>>) {
        deviceService.getDeviceList().enqueue(object : HttpCallback<List<RKDevice>> {
            override fun onSucceed(data: List<RKDevice>?) {
                Logger.info("getDeviceListFromServer is succeed, response = $data")
                // The parsed list is passed on as it is, so the caller may receive null when the
                // response carries no data.
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("getDeviceListFromServer is failed, errorCode: $code, errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }
}
