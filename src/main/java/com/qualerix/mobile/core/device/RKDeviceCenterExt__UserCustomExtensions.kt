/*
 * Extension functions on RKDeviceCenter that load, change and delete a user's wakeup-sound
 * settings through one shared UserCustomApi. After each confirmed server change, they mirror it
 * into the customConfigV2 cached on the device. getUserCustomConfigByUser must run first because
 * it fills that cache. Every local update helper stops early through checkCustomConfig when the
 * device, its config or its wakeup object is missing. Each cache edit ends in
 * notifyWakeupInfoChange, which publishes the new action, type and sound list as JSON on the
 * "custom_config_v2" channel topic.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.device.extensions.customConfigV2
import com.qualerix.mobile.core.device.model.CustomConfigResponseV2
import com.qualerix.mobile.core.device.model.CustomConfigV2
import com.qualerix.mobile.core.device.model.NotifyWakeupV2Bean
import com.qualerix.mobile.core.device.model.SaveWakeupInfoResponseV2
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2
import com.qualerix.mobile.core.device.model.WakeupSoundEffects
import com.qualerix.mobile.core.extension.rkIsParamValid

/**
 * One API instance used by every function in this file.
 */
private val userCustomApi = UserCustomApi()

/**
 * A null response fails with RESPONSE_EMPTY, and success == false passes on the server code and
 * message, using empty strings when those are null. On success, the raw wakeupStr is parsed into
 * wakeup and the config is cached on the device before the caller gets it.
 */
fun RKDeviceCenter.getUserCustomConfigByUser(deviceId: String, deviceTypeId: String, callback: RKCallback<CustomConfigV2>) {
    userCustomApi.getUserCustomConfigByUser(deviceId, deviceTypeId, object : RKCallback<CustomConfigResponseV2> {
        override fun onSucceed(data: CustomConfigResponseV2?) {
            if (data == null) {
                callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            if (data.success) {
                // With no values from the server, an empty config is used and a request sets
                // action "open" and type "0" on the server. It is given no callback, so its
                // outcome never reaches this caller.
                val customConfig = data.values ?: CustomConfigV2().apply {
                    userCustomApi.setWakeupActionAndType(deviceId, deviceTypeId, "open","0",null)
                }
                // This always assigns a non-null wakeup, which is what the later checkCustomConfig
                // calls rely on.
                customConfig.wakeup = parseWakeupStr(customConfig.wakeupStr)
                // If the center does not know the device, the config is still returned but not
                // cached, so later switch or set calls fail or skip their cache updates.
                RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2 = customConfig
                callback.onSucceed(customConfig)
            } else {
                callback.onFailed(data.code ?: "", data.msg ?: "")
            }
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * Never returns null. A null or empty string, or a parse that yields null, gives a fresh object,
 * and a missing action resets both fields. For example, {"type":"2"} with no action ends as action
 * "open" and type "0", because type is overwritten as well.
 */
private fun parseWakeupStr(wakeupStr:String?):WakeupSoundEffects{
    var wakeupSoundEffects:WakeupSoundEffects? = null
    if (!wakeupStr.isNullOrEmpty()){
        Logger.debug("Start to parse the json: $wakeupStr ;class: ${WakeupSoundEffects::class.java}")
        wakeupSoundEffects = wakeupStr?.rkToObject(WakeupSoundEffects::class.java)
    }
    if (wakeupSoundEffects == null) {
        wakeupSoundEffects = WakeupSoundEffects()
    }
    // 如果action为空，使用默认的action和type
    if (wakeupSoundEffects.action.isNullOrEmpty()) {
        wakeupSoundEffects.action = "open"
        wakeupSoundEffects.type = "0"
    }
    return wakeupSoundEffects
}

/**
 * The caller is told of success before the cache is changed. A failed delete leaves the cache as
 * it was.
 */
fun RKDeviceCenter.delUserWakeupConfig(wakeupId: String, deviceId: String, deviceTypeId: String, callback: VoidCallback) {
    userCustomApi.delUserWakeupConfig(wakeupId, object : VoidCallback {
        override fun onSucceed() {
            callback.onSucceed()
            delWakeupSound(deviceId, deviceTypeId, wakeupId)
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * A response without a wakeupId counts as RESPONSE_EMPTY even if the server stored the sound.
 * Otherwise the cache is updated with the server id before the caller receives that id.
 */
fun RKDeviceCenter.saveUserWakeupInfo(deviceId: String, deviceTypeId: String, wakeUpSoundBean: WakeUpSoundBeanV2, callback: RKCallback<String>) {
    userCustomApi.saveUserWakeupInfo(deviceId, deviceTypeId, wakeUpSoundBean, object : RKCallback<SaveWakeupInfoResponseV2> {
        override fun onSucceed(data: SaveWakeupInfoResponseV2?) {
            val wakeupId = data?.wakeupId
            if (wakeupId.isNullOrEmpty()) {
                callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
            } else {
                addWakeupSound(deviceId, deviceTypeId, wakeUpSoundBean, wakeupId)
                callback.onSucceed(wakeupId)
            }

        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.switchWakeup(deviceId: String, deviceTypeId: String, action: String, callback: VoidCallback) {
    // rkIsParamValid yielding null ends the call here without any request.
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

    // The server call needs both fields, so the cached type is sent with the new action. It is
    // null if the config was never fetched or the device is unknown.
    val originalType = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2?.wakeup?.type

    userCustomApi.setWakeupActionAndType(deviceId, deviceTypeId, action, originalType, object : VoidCallback {
        override fun onSucceed() {
            updateWakeupAction(deviceId, deviceTypeId, action)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

    })
}

fun RKDeviceCenter.setWakeupType(deviceId: String, deviceTypeId: String, type: String, callback: VoidCallback) {
    // Fails locally with ERROR_CUSTOM_CONFIG_EMPTY, with no request, unless a wakeup config is
    // cached.
    if (!checkCustomConfig(deviceId, deviceTypeId)) {
        Logger.error("setWakeupType is called but wakeUpInfo empty___________")
        callback.onFailed("ERROR_CUSTOM_CONFIG_EMPTY", "device userCustomConfig empty or wakeup empty")
        return
    }
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    val originalType = device?.customConfigV2?.wakeup?.type

    // A non-empty type equal to the cached one succeeds at once without a request. An empty type
    // is always sent.
    if (type.isNotEmpty() && type == originalType) {
        Logger.warn("setWakeupType is called but originalType is same = $originalType")
        callback.onSucceed()
        return
    }

    // The cached action is kept and sent together with the new type.
    val action = device?.customConfigV2?.wakeup?.action

    userCustomApi.setWakeupActionAndType(deviceId, deviceTypeId, action, type, object : VoidCallback {
        override fun onSucceed() {
            updateWakeType(deviceId, deviceTypeId, type)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

    })
}

/**
 * Removes every cached entry whose wakeupId matches, then publishes even if nothing matched. A
 * null or empty list returns without publishing.
 */
private fun delWakeupSound(deviceId: String, deviceTypeId: String, wakeupId: String) {
    if (!checkCustomConfig(deviceId, deviceTypeId)) {
        return
    }
    val wakeupSoundEffects = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2?.wakeup
    // Edits a copy and writes it back, so the stored list is replaced rather than changed in
    // place.
    val wakeupSoundList = wakeupSoundEffects?.value?.toMutableList()
    if (wakeupSoundList.isNullOrEmpty()) {
        return
    }
    val iterator = wakeupSoundList.iterator()
    while (iterator.hasNext()) {
        if (wakeupId == iterator.next().wakeupId) {
            Logger.debug("delete from cache WakeupList wakeupId= $wakeupId")
            iterator.remove()
        }
    }
    wakeupSoundEffects?.value = wakeupSoundList
    notifyWakeupInfoChange(deviceId, deviceTypeId, wakeupSoundEffects)
}

/**
 * The bean's own wakeupId decides between edit and add. With an id, only the url of the first
 * matching cached entry changes, and nothing is added if none matches. Without an id, the bean
 * takes the server id and is appended.
 */
private fun addWakeupSound(deviceId: String,deviceTypeId: String, wakeUpSoundBean: WakeUpSoundBeanV2, serverWakeupId: String) {
    if (!checkCustomConfig(deviceId, deviceTypeId)) {
        return
    }
    val wakeupSoundEffects = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2?.wakeup
    val wakeupSoundList = wakeupSoundEffects?.value?.toMutableList() ?: mutableListOf()
    // The copy is stored before editing, so the loop and append below change the cached list
    // itself.
    wakeupSoundEffects?.value = wakeupSoundList

    val wakeupId = wakeUpSoundBean.wakeupId
    if (!wakeupId.isNullOrEmpty()) {
        for (wakeupSound in wakeupSoundList) {
            if (wakeupId == wakeupSound.wakeupId) {
                wakeupSound.wakeupUrl = wakeUpSoundBean.wakeupUrl
                break
            }
        }
    } else {
        wakeUpSoundBean.wakeupId = serverWakeupId
        wakeupSoundList.add(wakeUpSoundBean)
    }
    notifyWakeupInfoChange(deviceId, deviceTypeId, wakeupSoundEffects)

}

/**
 * Changes only the cached type and publishes. The server request has already succeeded.
 */
private fun updateWakeType(deviceId: String, deviceTypeId: String, type: String) {
    if (!checkCustomConfig(deviceId, deviceTypeId)) {
        return
    }
    val wakeupSoundEffects = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2?.wakeup
    wakeupSoundEffects?.type = type
    notifyWakeupInfoChange(deviceId, deviceTypeId, wakeupSoundEffects)
}

/**
 * Changes only the cached action and publishes. It is called only after the server accepted the
 * new action.
 */
private fun updateWakeupAction(deviceId: String, deviceTypeId: String, action: String) {
    if (!checkCustomConfig(deviceId, deviceTypeId)) {
        return
    }
    val wakeupSoundEffects = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.customConfigV2?.wakeup
    wakeupSoundEffects?.action = action
    notifyWakeupInfoChange(deviceId, deviceTypeId, wakeupSoundEffects)
}

/**
 * Returns true only when the device, its customConfigV2 and that config's wakeup are all non-null,
 * and logs the first one missing.
 */
private fun checkCustomConfig(deviceId: String, deviceTypeId: String): Boolean {
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    if (device == null) {
        Logger.error("checkCustomConfig device is null")
        return false
    }
    val userCustomConfig = device.customConfigV2
    if (userCustomConfig == null) {
        Logger.error("checkCustomConfig userCustomConfig is null")
        return false
    }
    if (userCustomConfig.wakeup == null) {
        Logger.error("checkCustomConfig wakeupSoundEffects is null")
        return false
    }
    return true
}

/**
 * A null wakeup publishes nothing.
 */
private fun notifyWakeupInfoChange(deviceId: String, deviceTypeId: String, wakeupSoundEffects: WakeupSoundEffects?) {
    wakeupSoundEffects ?: return
    val map = HashMap<String, Any>()
    val notifyWakeupBean = NotifyWakeupV2Bean
            .newBuilder()
            .action(wakeupSoundEffects.action)
            .type(wakeupSoundEffects.type)
            .wakeupSoundEffects(wakeupSoundEffects.value)
            .build()
    // The payload has the shape {"wakeup": {action, type, sound list}}, built from the cached
    // object at the time of publishing.
    map["wakeup"] = notifyWakeupBean
    val notifyStr = map.rkToJSON()
    Logger.debug("notifyWakeupInfoChange notifyStr=$notifyStr deviceId=$deviceId deviceTypeId=$deviceTypeId")
    ChannelCenter.instance
            .publish(
                    ChannelPublishBean.builder()
                            .deviceId(deviceId)
                            .deviceTypeId(deviceTypeId)
                            .msgText(notifyStr)
                            .msgTopic("custom_config_v2")
                            .build(),null
            )
}
