/*
 * Extension functions on RKMediaCompatControl that turn media commands into "forward" messages and
 * publish them to a device through ChannelCenter. Simple playback commands go through
 * sendMsgToDevice, which wraps a fixed intent string in an NlpBean. nativePlay sends a PlayParams
 * with a start index and the item list instead. nativeGetPlayInfo sends one ServiceRequestBean per
 * event, each on a pooled thread. Each path checks its inputs first; when a required field is null
 * or empty it logs an error and returns without publishing anything.
 */
package com.qualerix.mobile.skill.media.control

import android.os.SystemClock
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ForwardMessage
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.NlpMsgBean
import com.qualerix.mobile.core.channel.model.ServiceRequestBean
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.skill.media.model.MediaNativeEvent
import com.qualerix.mobile.skill.media.model.PlayParams

/**
 * This wrapper and the eight below differ only in the intent string they pass to sendMsgToDevice.
 * None of them returns a status, so a rejected event shows up only in the error log.
 */
fun RKMediaCompatControl.nativeDislikeSong(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "dislike")
}

fun RKMediaCompatControl.nativePause(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "pause")
}

fun RKMediaCompatControl.nativeResume(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "resume")
}

fun RKMediaCompatControl.nativePlayNext(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "next")
}

fun RKMediaCompatControl.nativePlayPrevious(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "previous")
}

fun RKMediaCompatControl.nativeLoop(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "loop")
}

fun RKMediaCompatControl.nativeCancelLoop(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(device, nativeEvent, "cancel_loop")
}

fun RKMediaCompatControl.nativeLike(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(
        device, nativeEvent, "like"
    )
}

fun RKMediaCompatControl.nativeCancelLike(
    device: RKDevice,
    nativeEvent: MediaNativeEvent
) {
    sendMsgToDevice(
        device, nativeEvent, "cancel_like"
    )
}

/**
 *  支持自定义域名获取信息
 */
fun RKMediaCompatControl.nativeGetPlayInfo(
    deviceId: String,
    deviceTypeId: String,
    nativeEventList: List<MediaNativeEvent>
) {
    Logger.info("cloudGetPlayInfo is called ..")
    for (nativeEvent in nativeEventList) {
        // The loop submits one task per event and does not wait for any of them. The 100 ms sleep
        // runs after the publish inside the same task, so it holds that worker thread rather than
        // spacing out the loop.
        ThreadPoolHelper.threadExecute {
            sendNativePlayInfoMsg(deviceId, deviceTypeId, nativeEvent)
            SystemClock.sleep(100)
        }
    }
}

/**
 * The checks run in this order: null event, rcDomain, descriptor, nativeAppId. The first failure
 * ends the call, and each failure except a null event logs its own message. nativeAppId must be
 * present even though the message is built from rcDomain and appId.
 */
private fun sendNativePlayInfoMsg(
    deviceId: String,
    deviceTypeId: String,
    nativeEvent: MediaNativeEvent?
) {
    if (nativeEvent == null) {
        return
    }
    val rcDomain = nativeEvent.rcDomain
    if (rcDomain.isNullOrEmpty()) {
        Logger.error("cloudGetPlayInfo rcDomain is empty ")
        return
    }

    val descriptor = nativeEvent.descriptor
    if (descriptor.isNullOrEmpty()) {
        Logger.error("cloudGetPlayInfo descriptor is empty")
        return
    }
    if (nativeEvent.nativeAppId.isNullOrEmpty()) {
        Logger.error("RKMediaNativeControl sendNativePlayInfoMsg nativeAppid is null")
        return
    }
    // The transaction value is always "1" for every play-info request.
    val content = ServiceRequestBean.builder()
        .domain(rcDomain)
        .transaction("1")
        .descriptor(descriptor)
        .build()

    // rcDomain is used both as the message domain and as the getInfos argument. The sender is the
    // logged-in account and the target field is the current device id.
    val forwardMessage = ForwardMessage.builder<ServiceRequestBean>()
        .from(RKAccountCenter.getInstance().userId)
        .to(RKDeviceCenter.getInstance().currentDeviceId)
        .domain(rcDomain)
        .appId(nativeEvent.appId)
        .content(content)
        .getInfos(rcDomain)
        .build()

    // Publishing goes to the deviceId and deviceTypeId passed in, which may differ from the
    // current device id written into the message.
    ChannelCenter.instance.publish(deviceId, deviceTypeId, "forward", forwardMessage, null)
}

fun RKMediaCompatControl.nativePlay(
    device: RKDevice,
    nativeEvent: MediaNativeEvent?,
    index: Int,
    mediaItems: List<MediaItem>
) {
    if (nativeEvent == null) {
        Logger.error("sendMsgToDevice nativeEvent is null")
        return
    }
    if (nativeEvent.nativeAppId.isNullOrEmpty()) {
        Logger.error("sendMsgToDevice nativeEvent.nativeAppId is invalid")
        return
    }
    // mediaItems is non-null here, so this only rejects an empty list.
    if (mediaItems.isNullOrEmpty()) {
        Logger.error("mediaItems list is empty  send error")
        return
    }
    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    // For example, index 2 with five items gives PlayParams(2, items). The index is not checked
    // against the list size here.
    val playParams = PlayParams(index, mediaItems)
    playParams.version = "3.0.0"
    nlpBean.params = playParams
    nlpBean.slots = Any()
    nlpBean.version = "1.0"
    nlpBean.domain = nativeEvent.nativeAppId
    nlpBean.intent = "play_by_remote"

    // The content is the bean serialized to a JSON string, which is why the builder is typed
    // String.
    val forwardMessage = ForwardMessage.builder<String>()
        .from(RKAccountCenter.getInstance().userId)
        .to(RKDeviceCenter.getInstance().currentDeviceId)
        .domain(nativeEvent.nativeAppId)
        .appId(nativeEvent.appId)
        .content(nlpBean.rkToJSON())
        .build()
    Logger.debug("nativePlay = ${nlpBean.rkToJSON()}")
    ChannelCenter.instance
        .publish(device.id, device.deviceTypeId, "forward", forwardMessage, null)
}

private fun sendMsgToDevice(
    device: RKDevice,
    nativeEvent: MediaNativeEvent?,
    intent: String?
) {
    if (nativeEvent == null) {
        Logger.error("sendMsgToDevice nativeEvent is null")
        return
    }
    if (nativeEvent.nativeAppId.isNullOrEmpty()) {
        Logger.error("sendMsgToDevice nativeEvent.nativeAppId is invalid")
        return
    }
    if (intent.isNullOrEmpty()) {
        Logger.error("sendMsgToDevice intent is null")
        return
    }
    // Simple commands carry no arguments, so slots and params are set to empty objects.
    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.slots = Any()
    nlpBean.params = Any()
    nlpBean.version = "1.0"
    nlpBean.domain = nativeEvent.nativeAppId
    nlpBean.intent = intent

    val forwardMessage = ForwardMessage.builder<String>()
        .from(RKAccountCenter.getInstance().userId)
        .to(RKDeviceCenter.getInstance().currentDeviceId)
        .domain(nativeEvent.nativeAppId)
        .appId(nativeEvent.appId)
        .content(nlpBean.rkToJSON())
        .build()
    ChannelCenter.instance
        .publish(device.id, device.deviceTypeId, "forward", forwardMessage, null)
}
