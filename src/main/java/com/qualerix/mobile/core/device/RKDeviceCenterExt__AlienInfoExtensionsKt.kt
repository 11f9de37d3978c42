/*
 * Adds RKDeviceCenter extensions that read or change a device's LED color and brightness and its
 * screen saver type, timer and photo list. Each one checks its arguments with rkIsParamValid and
 * stops when a check yields null. It then builds a ChannelPublishBean with the device id, the
 * device type id and a fixed topic, and publishes it through the ChannelCenter singleton. Getters
 * publish with no callback and return nothing; setters put the new value in msgText, and those
 * that take a VoidCallback hand it to both the checks and publish. updateScreenSaverInfo instead
 * delegates to a private AlienInfoApi.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.channel.model.NlpMsgBean
import com.qualerix.mobile.core.device.model.ScreenSaverSlotsBean
import com.qualerix.mobile.core.extension.rkIsParamValid

/**
 * One AlienInfoApi instance is shared by the whole file, and only updateScreenSaverInfo uses it.
 */
private val alienInfoApi = AlienInfoApi()

/**
 * 获取led灯颜色值
 */
fun RKDeviceCenter.getLedColor(deviceId: String, deviceTypeId: String) {
    // The checks run in order, so an invalid deviceId returns before deviceTypeId is looked at.
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return

    val channelPublishBean = ChannelPublishBean.builder()
            .deviceId(deviceId).deviceTypeId(deviceTypeId).msgTopic("get_led_color").msgText("").build()
    // With a null callback the caller is not told whether the publish went through, and no reply
    // on this topic comes back from this function.
    ChannelCenter.instance.publish(channelPublishBean, null)
}

/**
 * 设置LED灯颜色
 */
fun RKDeviceCenter.setLedColor(deviceId: String, deviceTypeId: String, color: String) {
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return
    // The color string is sent as given in msgText; apart from rkIsParamValid, no format is
    // checked here.
    color.rkIsParamValid("color") ?: return

    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId(deviceTypeId)
            .msgTopic("set_led_color")
            .msgText(color).build()
    ChannelCenter.instance.publish(channelPublishBean, null)
}

/***********-------------------------------------------------- LUX -------------------------------------------------*******************************/


/**
 * 获取led亮度值
 */
fun RKDeviceCenter.getLedBrightness(deviceId: String, deviceTypeId: String) {
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return
    // Unlike getLedColor, this request sets no msgText.
    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId(deviceTypeId)
            .msgTopic("get_led_brightness").build()
    ChannelCenter.instance.publish(channelPublishBean, null)
}

/**
 * 设置LED灯亮度
 */
fun RKDeviceCenter.setLedBrightness(deviceId: String, deviceTypeId: String, brightness: String) {
    // The log line is written before validation, so it appears even when the call then returns
    // early.
    Logger.info("setLedBrightness is called")
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return
    brightness.rkIsParamValid("brightness") ?: return

    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId(deviceTypeId)
            .msgTopic("set_led_brightness")
            .msgText(brightness).build()
    ChannelCenter.instance.publish(channelPublishBean, null)
}

fun RKDeviceCenter.getScreenSaver(deviceId: String, deviceTypeId: String) {
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return
    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId(deviceTypeId)
            .msgTopic("get_screensaver_type").build()
    ChannelCenter.instance.publish(channelPublishBean, null)
}

fun RKDeviceCenter.setSystemScreenSaver(
        deviceId: String,
        deviceTypeId: String,
        screenSaverType: String,
        callback: VoidCallback?
) {
    // The raw arguments are logged before they are checked, so invalid values show up in the log
    // too.
    Logger.debug("setSystemScreenSaver deviceId=" + deviceId + " screenSaverType=" + screenSaverType)
    // The callback is handed to each check as well as to publish, and a failed check skips the
    // publish.
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
    screenSaverType.rkIsParamValid("screenSaverType", callback) ?: return

    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId(deviceTypeId)
            .msgTopic("set_screensaver_type")
            .msgText(screenSaverType)
            .build()

    ChannelCenter.instance.publish(channelPublishBean, callback)
}


/**
 * 更新屏保信息
 */
fun RKDeviceCenter.updateScreenSaverInfo(deviceId: String, deviceTypeId: String) {
    // No arguments are checked here; deviceId and deviceTypeId go straight to AlienInfoApi.
    alienInfoApi.updateScreenSaverInfo(deviceId, deviceTypeId)
}

/**
 * 设置远程屏保
 */
fun RKDeviceCenter.setScreenSaver(
        photoUrlList: List<String>?,
        deviceId: String,
        deviceTypeId: String,
        callback: VoidCallback?
) {
    Logger.info("setScreenSaver is called")
    // The photo list is checked first, so an invalid list stops the call before the ids are
    // checked.
    photoUrlList.rkIsParamValid("photoUrlList", callback) ?: return
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
    // Builds a nested NLP envelope: type nlp, and a message holding a one-element nlp list. That
    // entry carries the settings domain, the set_idle_type intent, and slots with type 101 and
    // params.url set to the photo list.
    val nlpMsgBean = NlpMsgBean()
    nlpMsgBean.type = "nlp"
    val messageBean = NlpMsgBean.MessageBean()
    val nlpList =
            ArrayList<NlpMsgBean.MessageBean.NlpBean<ScreenSaverSlotsBean, Any>>()
    val nlpBean = NlpMsgBean.MessageBean.NlpBean<ScreenSaverSlotsBean, Any>()
    val screenSaverSlotsBean =
            ScreenSaverSlotsBean()
    val paramsBean = ScreenSaverSlotsBean.ParamsBean()
    paramsBean.url = photoUrlList
    screenSaverSlotsBean.params = paramsBean
    screenSaverSlotsBean.type = 101
    nlpBean.domain = "com.qualerix.system.settings"
    nlpBean.intent = "set_idle_type"
    nlpBean.slots = screenSaverSlotsBean
    nlpList.add(nlpBean)
    messageBean.nlp = nlpList
    nlpMsgBean.message = messageBean
    // The whole envelope is serialized with rkToJSON and sent as msgText on set_album_screensaver.
    // For example, two URLs end up as the url list inside the slots of the single nlp entry.
    val message = nlpMsgBean.rkToJSON()
    Logger.debug("The message: $message")
    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId)
            .deviceTypeId(deviceTypeId).msgTopic("set_album_screensaver")
            .msgText(message).build()
    ChannelCenter.instance.publish(channelPublishBean, callback)
}


/**
 * 获取屏保的开启等待时长
 */
fun RKDeviceCenter.getScreenSaverTimer(deviceId: String, deviceTypeId: String) {
    Logger.info("getScreenSaverTimer is called")
    deviceId.rkIsParamValid("deviceId") ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId") ?: return

    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId)
            .deviceTypeId(deviceTypeId).msgTopic("get_screensaver_timer")
            .build()
    ChannelCenter.instance.publish(channelPublishBean, null)
}


/**
 * 设置屏保的开启等待时长
 */
fun RKDeviceCenter.setScreenSaverTimer(
        deviceId: String,
        deviceTypeId: String,
        time: String,
        callback: VoidCallback?
) {
    Logger.info("setScreenSaverTimer is called")
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
    // time is a String and is sent unchanged; its unit and range are not checked here.
    time.rkIsParamValid("time", callback) ?: return

    val channelPublishBean = ChannelPublishBean.builder().deviceId(deviceId)
            .deviceTypeId(deviceTypeId).msgTopic("set_screensaver_timer")
            .msgText(time).build()
    ChannelCenter.instance.publish(channelPublishBean, callback)
}
