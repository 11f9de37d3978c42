/*
 * Handles one missed pong for a device. It removes the device's pending entry from mTaskMap, which
 * is keyed by the devicePrimaryKey string. It then either retries the ping with an increased count
 * or, once the count reaches 20, marks the device OFFLINE in RKDeviceCenter and uploads a status
 * log.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.log.log.LogCenter
import com.qualerix.mobile.log.log.LogTopic
import java.util.concurrent.Callable

/**
 * Explain: 3秒内未收到 pong 时执行，重试 ping，超过次数后将设备标记为离线
 */
internal class OffLineTask(private var mCount: Int, private val mDevice: RKDevice) : Callable<String> {
    override fun call(): String? {
        Logger.warn("3s not have topic pong: ${mDevice.devicePrimaryKey} ;count: $mCount")
        if (mTaskMap.containsKey(mDevice.devicePrimaryKey.toString())) {
            Logger.debug("removeTask is called devicePrimaryKey: ${mDevice.devicePrimaryKey}")
            mTaskMap.remove(mDevice.devicePrimaryKey.toString())
        }
        // Example: a task made with count 19 retries with 20; the task made with 20 then takes the
        // offline path.
        if (mCount < 20) {
            Logger.debug("The ping device: ${mDevice.devicePrimaryKey} is failed, so retry to ping.")
            mCount++
            pingDevice(mCount, mDevice)
            return null
        }
        RKDeviceCenter.getInstance().updateOnlineStatusForDevice(mDevice.devicePrimaryKey, DeviceState.OFFLINE)
        LogCenter.instance.upload(LogTopic.DEVICE, "status/pingOffline", mDevice.rkToJSON())
        return null
    }
}
