/*
 * Asks the server for the status of a list of channel devices, using the current account token,
 * and hands the response or error to the caller's callback.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.model.ChannelDeviceBean
import com.qualerix.mobile.core.device.http.DeviceService
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.ClientInfoResponse
import com.qualerix.mobile.network.http.callback.HttpCallback

class DeviceChannelApi {

    /**
     * 通过服务器拉取获取设备状态
     *
     * @param channelDeviceBeanList 设备实体列表
     * @param callback 请求结果回调
     */
    fun requestDeviceStatusFromServer(
        channelDeviceBeanList: List<ChannelDeviceBean>,
        callback: RKCallback<ClientInfoResponse>
    ) {
        // The header value is the prefix accountToken, a space and the token, read fresh on each
        // call.
        val token = "accountToken ${RKAccountCenter.getInstance().userToken}"
        // The second constructor argument is always true in this path.
        val statusRequest = DeviceService.FetchDeviceStatus(channelDeviceBeanList, true)
        deviceService.fetchDeviceStatus(token, statusRequest)
            .enqueue(object : HttpCallback<ClientInfoResponse> {
                override fun onSucceed(data: ClientInfoResponse?) {
                    Logger.info("requestDeviceStatusFromServer is succeed, response: ${data.rkToJSON()}")
                    callback.onSucceed(data)
                }
                override fun onFailed(code: String, message: String) {
                    // Failures are logged at debug level, while successes are logged at info with
                    // the response as JSON.
                    Logger.debug("requestDeviceStatusFromServer failed, errorCode = $code, errorMsg = $message")
                    callback.onFailed(code, message)
                }
            })
    }
}
