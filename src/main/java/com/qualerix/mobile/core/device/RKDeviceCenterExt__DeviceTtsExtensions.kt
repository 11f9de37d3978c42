/*
 * Adds TTS accent operations to RKDeviceCenter as extension functions. Every remote call goes
 * through one file-private DeviceTtsApi. When a call succeeds, the cached device from
 * RKDeviceCenter.getInstance() is updated first and the caller's callback runs after, so the local
 * copy changes only once the server accepts. Failures pass code and message straight through and
 * leave the cache as it was. Single-accent changes write the device's tts JSON, while list changes
 * rewrite its ttsList JSON.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToJSONList
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.device.model.Accent
import com.qualerix.mobile.core.extension.rkIsParamValid

/**
 * Device center: TTS related.
 */

private val deviceTtsApi = DeviceTtsApi()

fun RKDeviceCenter.changeTTSValue(deviceId: String,
                                  deviceTypeId: String,
                                  accent: Accent,
                                  callback: VoidCallback
                                  ) {
    deviceTtsApi.changeTTSValue(deviceId, deviceTypeId, accent, object : VoidCallback {
        override fun onSucceed() {
            // Updating the cache before the callback lets a caller that reads the device inside
            // onSucceed see the new accent.
            updateAccentForCacheDevice(deviceId, deviceTypeId, accent)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * Returns silently if rkIsParamValid yields null for either id. Otherwise it publishes a fixed
 * text on topic "asr" with a null callback, so the caller gets no result.
 */
fun RKDeviceCenter.tryListeningTTS(deviceId: String, deviceTypeId: String) {
    (deviceId.rkIsParamValid("deviceId")) ?: return
    (deviceTypeId.rkIsParamValid("deviceTypeId")) ?: return
    ChannelCenter.instance.publish(ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgTopic("asr")
            .msgText("你好")
            .build(), null)
}

fun RKDeviceCenter.saveCustomAccents(deviceId: String, deviceTypeId: String, accents: List<Accent>, callback: VoidCallback) {
    deviceTtsApi.saveCustomAccents(deviceId, deviceTypeId, accents, object : VoidCallback {
        override fun onSucceed() {
            // The cached ttsList becomes exactly the list that was sent, replacing any earlier
            // custom accents.
            updateAccentsForCacheDevice(deviceId, deviceTypeId, accents)
            callback.onSucceed()

        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.selectAccent(deviceId: String, deviceTypeId: String, accent: Accent, callback: VoidCallback) {
    deviceTtsApi.selectAccent(deviceId, deviceTypeId, accent, object : VoidCallback {
        override fun onSucceed() {
            updateAccentForCacheDevice(deviceId, deviceTypeId, accent)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.deleteCustomAccent(deviceId: String, deviceTypeId: String, accent: Accent, callback: VoidCallback) {
    deviceTtsApi.deleteCustomAccent(deviceId, deviceTypeId, accent, object : VoidCallback {
        override fun onSucceed() {
            // Parses the cached ttsList JSON into Accent objects, removes the first one equal to
            // the deleted accent, and writes the rest back. If the device or its ttsList is
            // missing, the cache is left alone, but the caller is still told the call succeeded.
            var device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)

            val ttsList = device?.ttsList
            val parsedList = if (ttsList != null) {
                Logger.debug("Start to parse the json: $ttsList ;class: ${Accent::class.java}")
                ttsList.rkToList(Accent::class.java)
            } else {
                null
            }
            val accentList = parsedList as MutableList<Accent>?
            accentList?.remove(accent)
            if (accentList != null) {
                updateAccentsForCacheDevice(deviceId, deviceTypeId, accentList)
            }
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * Writes the accent list to the cached device object.
 */
private fun updateAccentsForCacheDevice(deviceId: String, deviceTypeId: String, accentList: List<Accent>?) {
    // A missing device is logged and the cache write is skipped. The error is not reported back
    // through any callback.
    val device = RKDeviceCenter.getInstance().getDevice(deviceId,deviceTypeId)
    if (device == null) {
        Logger.warn("updateAccentsForCacheDevice Can't find the device by the deviceId: $deviceId")
        return
    }

    Logger.debug("basic info has been updated for device: $deviceId, nickName: ${device.nick}")

    // Every caller in this file passes a non-null list here, and the !! depends on that.
    device.ttsList = accentList!!.rkToJSONList(Accent::class.java)
}

private fun updateAccentForCacheDevice(deviceId: String, deviceTypeId: String, accent: Accent?) {
    // A null accent is logged and skipped. Callers in this file always pass a non-null accent.
    if (accent == null) {
        Logger.error("updateAccentsForCacheDevice accent empty ")
        return
    }
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    if (device == null) {
        Logger.warn("updateAccentsForCacheDevice Can't find the device by the deviceId: $deviceId")
        return
    }

    Logger.debug("basic info has been updated for device: $deviceId, nickName: ${device.nick}")

    // Only the selected accent is stored as JSON in tts, and ttsList is not touched.
    device.tts = accent.rkToJSON()
}
