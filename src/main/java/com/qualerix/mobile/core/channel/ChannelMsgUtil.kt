/*
 * Provides two filters that decide whether an incoming channel message is accepted, and both
 * return false with a log on any missing value. checkMsg requires a topic plus a source device id
 * and type that exactly equal the expected ones. isCurrentDeviceMsg compares a sender id and
 * device type with the current device from RKDeviceCenter.
 */
package com.qualerix.mobile.core.channel

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.ChannelMessageBean
import com.qualerix.mobile.core.device.RKDeviceCenter

object ChannelMsgUtil {

    fun checkMsg(channelMessageBean: ChannelMessageBean?, fromDeviceId: String?, fromDeviceTypeId: String?): Boolean {
        if (null == channelMessageBean) {
            return false
        }

        if (channelMessageBean.topic.isNullOrEmpty()) {
            Logger.error("onGetAlienInfo topic is empty ")
            return false
        }

        val sourceDevice = channelMessageBean.sourceDevice
        val deviceId = sourceDevice?.deviceId
        // A missing sourceDevice also ends here, because deviceId is then null.
        if (deviceId.isNullOrEmpty()) {
            Logger.error("deviceId is empty msg ignore")
            return false
        }

        val deviceTypeId = sourceDevice?.deviceTypeId
        if (deviceTypeId.isNullOrEmpty()) {
            Logger.error("deviceTypeId is empty msg ignore")
            return false
        }

        // 过滤设备
        if (deviceId != fromDeviceId || deviceTypeId != fromDeviceTypeId) {
            Logger.error("this msg is deviceId=${deviceId} filterFromDeviceId=${fromDeviceId}")
            Logger.error("this msg is deviceTypeId=${deviceTypeId} fromDeviceTypeId=${fromDeviceTypeId}")
            return false
        }
        return true
    }

    fun isCurrentDeviceMsg(from: String?, deviceTypeId:String?): Boolean {
        if (from.isNullOrEmpty()) {
            Logger.error("msg from is null ")
            return false
        }
        if (deviceTypeId.isNullOrEmpty()) {
            Logger.error("msg deviceTypeId is null ")
            return false
        }

        // With no current device, deviceId is null and the check below returns false.
        val currentDevice = RKDeviceCenter.instance.getCurrentDevice()
        val deviceId = currentDevice?.id
        // The sender and the device type must both match the current device.
        if (deviceId.isNullOrEmpty() || deviceId != from || deviceTypeId!= currentDevice?.deviceTypeId ) {
            Logger.error("currentDeviceId=${deviceId} msg FromId=${from}")
            return false
        }
        return true
    }
}
