/*
 * Fetches the list of device type descriptions in the background and hands a non-empty result to
 * saveDeviceTypeInfoList. Fetches are throttled to one start per five-minute window. The window
 * lapses early when the previous fetch failed or returned nothing. The timestamp is taken when a
 * fetch is allowed, before the response arrives, and a failure or an empty list resets it to 0 so
 * the next call goes straight through.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.DeviceTypeInfoBean
import com.qualerix.mobile.network.http.callback.HttpCallback
import java.util.concurrent.atomic.AtomicLong

/**
 * 描述：设备类型信息拉取
 */
class DeviceTypeInfoApi {

    /**
     * 记录上次请求的时间戳
     */
    private val lastRequestTime = AtomicLong()

    /**
     * 跟进当前时间，与上次请求的时间戳距离，估算是否请求网络，5分钟内不重复请求
     */
    @Synchronized
    private fun isCanRequestNetwork(): Boolean {
        val requestTime = System.currentTimeMillis()
        val preRequestTime = lastRequestTime.get()
        Logger.debug("The requestTime: $requestTime ;PreRequestTime: $preRequestTime")
        // Example: a stored stamp of 1,000,000 and a current time of 1,200,000 give a gap of
        // 200,000, which is not above 300,000, so there is no request. At 1,300,001 the gap
        // exceeds the limit and the stamp moves to now. A stamp of 0 always passes against a real
        // clock.
        return if (requestTime - preRequestTime >
                REQUEST_TIME_INTERVAL) {
            // Stamping inside the synchronized check blocks other callers for the window even
            // while this request is still in flight.
            lastRequestTime.set(requestTime)
            Logger.debug("This is can request network?  true")
            true
        } else {
            Logger.debug("This is can request network?  false")
            false
        }
    }

    /**
     * 获取设备类型信息并保存
     */
     fun updateBackground() {
        if (!isCanRequestNetwork()) {
            Logger.warn("DeviceTypeInfoApi updateBackground time interval < " + REQUEST_TIME_INTERVAL + " do nothing")
            return
        }
        deviceService.getDeviceTypeInfoList().enqueue(object : HttpCallback<List<DeviceTypeInfoBean>> {
                    override fun onSucceed(data: List<DeviceTypeInfoBean>?) {
                        Logger.info("DeviceTypeInfoApi updateBackground is succeed ")
                        val list = data
                        if (list == null || list.isEmpty()) {
                            lastRequestTime.set(0)
                            return
                        }
                        Logger.debug("DeviceTypeInfoApi updateBackground success $list")
                        saveDeviceTypeInfoList(list)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("DeviceTypeInfoApi updateBackground failed ErrorCode: $code, ErrorMag: $message")
                        lastRequestTime.set(0)
                    }
                })
    }

    companion object {
        /**
         * 请求时间间隔（5分钟）
         */
        private const val REQUEST_TIME_INTERVAL = 5 * 60 * 1000
    }
}
