/*
 * Extension functions on RKDeviceCenter that send custom-setting requests (service info, custom
 * config, night mode, wake words and switches) through one shared CustomApi. On success they keep
 * the device cached by RKDeviceCenter.getInstance() in step with the server. getNightMode and
 * getVtWord read the cached device's parsed customConfig first, then fall back to parsing its raw
 * custom_config JSON string. Only getCustomConfig builds a whole CustomConfigBean from a server
 * response and replaces the cached one. updateNightMode and updateSwitch change the cached bean
 * only after the server reports success, and through safe calls, so they do nothing when the
 * device or its customConfig is absent.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkGetString
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.device.extensions.customConfig
import com.qualerix.mobile.core.device.model.ActiveWordBean
import com.qualerix.mobile.core.device.model.CustomConfigBean
import com.qualerix.mobile.core.device.model.CustomInfoBean
import com.qualerix.mobile.core.device.model.CustomVtWordBean
import com.qualerix.mobile.core.device.model.NightModeBean
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.extension.rkIsParamValid

/**
 * A single file-private instance that every extension below sends its requests through.
 */
private val customApi = CustomApi()

fun RKDeviceCenter.getServiceInfo(device: RKDevice?,
                                  namespace: String,
                                  key: String,
                                  callback: RKCallback<String>?) {
    customApi.getServiceInfo(device, namespace, key, object : RKCallback<String> {

        override fun onSucceed(data: String?) {
            // An empty body is turned into RESPONSE_EMPTY, so callers never get an empty string as
            // a success.
            if (data.isNullOrEmpty()) {
                Logger.error("The response is invalid.")
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            // Only the string stored under the requested key is passed on, not the whole response.
            callback?.onSucceed(data.rkGetString(key))
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.storeServiceInfo(device: RKDevice?,
                                    namespace: String,
                                    kvMapString: String,
                                    callback: VoidCallback?) {
    // The caller's callback is passed through unwrapped, so storing service info never touches the
    // cached device.
    customApi.storeServiceInfo(device, namespace, kvMapString, callback)
}

fun RKDeviceCenter.getCustomConfig(deviceId: String,
                                   deviceTypeId: String,
                                   callback: RKCallback<CustomConfigBean>?) {

    customApi.getCustomConfig(deviceId, deviceTypeId, object : RKCallback<String> {

        override fun onSucceed(data: String?) {
            // An empty response counts as "no custom settings". The cache and the caller each get
            // their own new default bean, so changes to the returned object do not reach the
            // cache.
            if (data.isNullOrEmpty()) {
                updateCustomConfigForCachedDevice(deviceId, deviceTypeId, CustomConfigBean())
                callback?.onSucceed(CustomConfigBean())
                return
            }
            val customConfig = CustomConfigBean()

            val vtJsonStr = data.rkGetString("vt_words")
            Logger.debug("Start to parse the json: $vtJsonStr ;class: ${CustomVtWordBean::class.java}")
            val vtWords = vtJsonStr.rkToList(CustomVtWordBean::class.java)

            // Each switch reads its state from one key and its previous value from a second key.
            // gsensor passes an empty second key, so its oldAction keeps the bean's default.
            val standbyLight = data.getCustomInfoBean("standbyLight", "lightswitch")
            val wakeUpSE = data.getCustomInfoBean("wakeupSoundEffects", "awakeswitch")
            val continuousDialog = data.getCustomInfoBean("continuousDialog", "pickupswitch")
            val gSensor = data.getCustomInfoBean("gsensor", "")

            val nightModeJson = data.rkGetString("nightMode")
            // When the key is missing or empty, nightMode is left at the bean's default rather
            // than parsed.
            if (nightModeJson.isNotEmpty()) {
                Logger.debug("Start to parse the json: $nightModeJson ;class: ${NightModeBean::class.java}")
                customConfig.nightMode = nightModeJson.rkToObject(NightModeBean::class.java)
            }

            customConfig.vt_words = vtWords
            customConfig.standbyLight = standbyLight
            customConfig.wakeupSoundEffects = wakeUpSE
            customConfig.continuousDialog = continuousDialog
            customConfig.gsensor = gSensor

            Logger.debug("get custom config success for device: $deviceId, customConfig: ${customConfig.rkToJSON()}")
            // The cache is replaced before the callback runs, so code in the callback that reads
            // the device already sees the new config.
            updateCustomConfigForCachedDevice(deviceId, deviceTypeId, customConfig)
            callback?.onSucceed(customConfig)
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.getNightMode(deviceId: String,
                                deviceTypeId: String,
                                callback: RKCallback<NightModeBean>?) {
    // When rkIsParamValid yields null, this function stops without sending any callback of its
    // own.
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    device.rkIsParamValid("device", callback) ?: return
    // Repeats the null check so the compiler treats device as non-null below.
    device ?: throw NullPointerException()

    // A night mode that was already parsed wins. The raw custom_config string is only read when no
    // parsed value exists.
    if (device.customConfig != null && device.customConfig!!.nightMode != null) {
        callback?.onSucceed(device.customConfig!!.nightMode)
        return
    }

    // A device with no raw config is not an error: the caller gets a success with null.
    if (device.custom_config.isNullOrEmpty()) {
        callback?.onSucceed(null)
        return
    }

    // The parsed bean is written back into the cached customConfig, so the next call returns at
    // the check above without parsing again.
    val nightModeJson = (device.custom_config ?: throw NullPointerException()).rkGetString("nightMode")
    if (nightModeJson.isNotEmpty()) {
        Logger.debug("Start to parse the json: $nightModeJson ;class: ${NightModeBean::class.java}")
        val nightModeBean = nightModeJson.rkToObject(NightModeBean::class.java)
        val customConfig = device.customConfig!!
        customConfig.nightMode = nightModeBean
        device.customConfig = customConfig
        callback?.onSucceed(nightModeBean)
    } else {
        callback?.onSucceed(null)
    }
}

fun RKDeviceCenter.updateNightMode(deviceId: String,
                                   deviceTypeId: String,
                                   nightModeBean: NightModeBean,
                                   callback: VoidCallback?) {
    // The cached value is changed only inside the success callback, so a failed request leaves the
    // cache as it was.
    customApi.updateNightMode(deviceId, deviceTypeId, nightModeBean,
            object : VoidCallback {
                override fun onSucceed() {
                    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
                    if (device != null) {
                        // This is a safe call: if the device has no customConfig yet, the new
                        // night mode is not cached anywhere.
                        device.customConfig?.nightMode = nightModeBean
                    }
                    callback?.onSucceed()
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
}

fun RKDeviceCenter.getVtWord(deviceId: String, deviceTypeId: String, callback: RKCallback<String>?) {
    deviceId.rkIsParamValid("deviceId", callback) ?: return
    deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    device.rkIsParamValid("device", callback) ?: return
    device ?: throw NullPointerException()

    // The last entry of vt_words is taken as the current word. For example, a list [A, B] answers
    // with B's txt.
    if (device.customConfig != null &&
            device.customConfig!!.vt_words != null &&
            device.customConfig!!.vt_words?.isNotEmpty() == true) {
        // Without a callback there is nothing to report, but the function still returns here
        // without reading the raw config.
        if (callback != null) {
            val vt = device.customConfig!!.vt_words!![device.customConfig!!.vt_words!!.size - 1].txt
            callback.onSucceed(vt)
        }
        return
    }

    // Here "no word" is reported as an empty string, not as null as in getNightMode.
    if (device.custom_config.isNullOrEmpty()) {
        callback?.onSucceed("")
        return
    }

    val vtJsonStr = (device.custom_config ?: throw NullPointerException()).rkGetString("vt_words")
    Logger.debug("Start to parse the json: $vtJsonStr ;class: ${CustomVtWordBean::class.java}")
    val vtWords = vtJsonStr.rkToList(CustomVtWordBean::class.java)
    // A null parse result and an empty list both give "". Only a non-empty list is cached.
    if (vtWords != null && vtWords.isNotEmpty()) {
        val customConfig = device.customConfig!!
        customConfig.vt_words = vtWords
        device.customConfig = customConfig
        callback?.onSucceed(vtWords[vtWords.size - 1].txt)
    } else {
        callback?.onSucceed("")
    }
}

fun RKDeviceCenter.getVtWordsSpelling(word: String, callback: RKCallback<ActiveWordBean>?) {
    customApi.getVtWordsSpelling(word, object : RKCallback<String> {

        override fun onSucceed(data: String?) {
            Logger.debug("Start to parse the json: $data ;class: ${ActiveWordBean::class.java}")
            // Any response that does not yield an ActiveWordBean is reported as RESPONSE_TRANSFORM
            // instead of a null success.
            val activeWordBean = data.rkToObject(ActiveWordBean::class.java)
            if (activeWordBean == null) {
                Logger.info("The activeWordBean is empty.")
                callback?.onFailed(MobileCoreError.RESPONSE_TRANSFORM.CODE, MobileCoreError.RESPONSE_TRANSFORM.MSG)
                return
            }
            callback?.onSucceed(activeWordBean)
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.setVtWordByRC(deviceId: String,
                                 deviceTypeId: String,
                                 word: String,
                                 oldWord: String,
                                 spelling: String,
                                 callback: RKCallback<String>?) {
    // This is passed straight through. The cached vt_words is not updated, so getVtWord keeps
    // answering from the cache until getCustomConfig replaces it.
    customApi.setVtWordByRC(deviceId, deviceTypeId, word, oldWord, spelling, callback)
}

fun RKDeviceCenter.deleteVtWords(deviceId: String,
                                 deviceTypeId: String,
                                 word: String,
                                 py: String,
                                 callback: VoidCallback?) {
    // As with setVtWordByRC, the deletion is not reflected in the cached vt_words.
    customApi.deleteVtWords(deviceId, deviceTypeId, word, py, callback)
}

fun RKDeviceCenter.updateSwitch(deviceId: String, deviceTypeId: String,
                                switchKey: String,
                                switchAction: String,
                                callback: VoidCallback?) {

    customApi.updateDeviceSwitch(deviceId, deviceTypeId, switchKey, switchAction, object : VoidCallback {
        override fun onSucceed() {
            // The cache is patched before the caller is told about the success.
            updateCacheSwitch(deviceId, deviceTypeId, switchKey, switchAction)
            callback?.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

///////////////////////////////////////////////////////////////////////
// assistant func
///////////////////////////////////////////////////////////////////////

private fun updateCacheSwitch(deviceId: String, deviceTypeId: String, switchKey: String, switchAction: String) {
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    device ?: return

    // An empty key returns here. A key the when below does not list leaves customInfoBean null, so
    // the two final assignments are skipped.
    if (switchKey.isEmpty()) return
    var customInfoBean: CustomInfoBean? = null
    when (switchKey) {
        "standbyLight" -> {
            // When customConfig itself is null, a new bean is still created and given the action,
            // but it is never attached to the device.
            customInfoBean = device.customConfig?.standbyLight ?: CustomInfoBean()
            device.customConfig?.standbyLight = customInfoBean
        }
        "gsensor" -> {
            customInfoBean = device.customConfig?.gsensor ?: CustomInfoBean()
            device.customConfig?.gsensor = customInfoBean
        }
        "continuousDialog" -> {
            customInfoBean = device.customConfig?.continuousDialog ?: CustomInfoBean()
            device.customConfig?.continuousDialog = customInfoBean
        }
        "wakeupSoundEffects" -> {
            customInfoBean = device.customConfig?.wakeupSoundEffects ?: CustomInfoBean()
            device.customConfig?.wakeupSoundEffects = customInfoBean
        }
    }
    // action and oldAction are set to the same value, so after a successful update the current and
    // previous state agree.
    customInfoBean?.action = switchAction
    customInfoBean?.oldAction = switchAction
}

private fun updateCustomConfigForCachedDevice(deviceId: String,
                                              deviceTypeId: String,
                                              customConfig: CustomConfigBean) {
    val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
    // A device missing from the cache is only logged. The callers still report success to their
    // own callbacks.
    if (device == null) {
        Logger.warn("Can't find the device by the deviceId: $deviceId")
        return
    }
    Logger.debug("The custom config has been updated for device: $deviceId")
    device.customConfig = customConfig
}

/**
 * Builds one switch from the config JSON by substring match on the value under customInfoKey. For
 * example, "switch_open" gives action "open". A value containing both words gets "open" because
 * that branch is checked first, and a value with neither keeps the default action.
 */
private fun String.getCustomInfoBean(customInfoKey: String, switchKey: String): CustomInfoBean {
    val customInfoBean = CustomInfoBean()
    val behaviorString = this.rkGetString(customInfoKey)
    if (behaviorString.isNotEmpty()) {
        behaviorString.run {
            when {
                this.contains("open") -> customInfoBean.action = "open"
                this.contains("close") -> customInfoBean.action = "close"
            }
        }
    }
    // An empty switchKey skips the lookup, so oldAction stays at the bean's default.
    if (switchKey.isNotEmpty()) {
        customInfoBean.oldAction = this.rkGetString(switchKey)
    }
    return customInfoBean
}
