/*
 * CustomApi reads and writes a device's custom settings through deviceService over HTTP, and
 * pushes matching messages to the device on the channel topic custom_config through ChannelCenter.
 * Each public method checks its arguments first, then either enqueues an HTTP call whose result is
 * logged and handed to the caller's callback, or builds a ChannelPublishBean and publishes it.
 * Night mode and switch updates do both in order: the HTTP write first, and the channel publish
 * only after it succeeds. Wake-word changes go over the channel alone, as JSON text built by hand
 * and escaped with jsonEscape. The class holds no state of its own, so calls do not depend on each
 * other.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.buildKvMap
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.NightModeBean
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

/**
 * 自定义Api
 */

class CustomApi {

    /**
     * Get device functional properties.
     */
    fun getServiceInfo(device: RKDevice?, namespace: String, key: String, callback: RKCallback<String>) {
        // A null result from rkIsParamValid ends the method before any request is made, so each
        // check below is a guard that stops at the first bad argument.
        device.rkIsParamValid("device", callback) ?: return
        namespace.rkIsParamValid("nameSpace", callback) ?: return
        key.rkIsParamValid("key", callback) ?: return

        // device cannot be null past the guard above, which is what the non-null assertion relies
        // on; the type id comes before the device id in this service call.
        deviceService
            .getCustomConfig(device!!.deviceTypeId, device.id, namespace)
            .enqueue(object : HttpCallback<String> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("getServiceInfo is failed, errorCode: $code; errorMag: $message")
                    callback.onFailed(code, message)
                }

                // The response body is passed through unchanged, and it may be null.
                override fun onSucceed(data: String?) {
                    Logger.info("getServiceInfo is succeed, response: $data")
                    callback.onSucceed(data)
                }
            })
    }

    fun storeServiceInfo(device: RKDevice?, namespace: String, kvMapString: String, callback: VoidCallback?) {
        device.rkIsParamValid("device", callback) ?: return
        namespace.rkIsParamValid("nameSpace", callback) ?: return
        kvMapString.rkIsParamValid("kvMapString", callback) ?: return

        // kvMapString is sent as given, so the caller must supply text in whatever form the
        // service expects for this namespace.
        deviceService
            .updateCustomConfig(device!!.deviceTypeId, device.id, namespace, kvMapString)
            .enqueue(object : HttpCallback<String> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("storeServiceInfo is failed, errorCode: $code; errorMsg: $message")
                    callback?.onFailed(code, message)
                }

                // On success the response body is dropped, since VoidCallback carries no data.
                override fun onSucceed(data: String?) {
                    Logger.info("storeServiceInfo is succeed ")
                    callback?.onSucceed()
                }
            })
    }

    /**
     * The namespace is fixed to custom_config, and the arguments are swapped into the service's
     * type-id-then-device-id order below.
     */
    fun getCustomConfig(deviceId: String, deviceTypeId: String, callback: RKCallback<String>?) {
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        deviceService
                .getCustomConfig(deviceTypeId, deviceId, "custom_config")
                .enqueue(object : HttpCallback<String> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("getCustomConfig is failed, errorCode: $code; errorMag: $message")
                        callback?.onFailed(code, message)
                    }

                    override fun onSucceed(data: String?) {
                        Logger.info("getCustomConfig is succeed, response: $data")
                        callback?.onSucceed(data)
                    }
                })
    }

    /**
     * Set the time-sharing night mode.
     */
    fun updateNightMode(deviceId: String, deviceTypeId: String, nightModeBean: NightModeBean?, callback: VoidCallback?) {
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        nightModeBean.rkIsParamValid("nightModeBean", callback) ?: return

        // A null startTime or endTime becomes an empty string in the HTTP payload, while action is
        // stored as is.
        val nightModeMap = HashMap<String, Any>()
        nightModeMap["action"] = nightModeBean!!.action
        nightModeMap["startTime"] = nightModeBean.startTime ?: ""
        nightModeMap["endTime"] = nightModeBean.endTime ?: ""

        // The night-mode map is serialized to text first and then stored as a string value, so the
        // body nests it, for example {"nightMode":"{\"action\":...,\"startTime\":...}"}.
        val params = hashMapOf<String, String>("nightMode" to nightModeMap.rkToJSON())

        deviceService
            .updateCustomConfig(deviceTypeId, deviceId, "custom_config", params.rkToJSON())
            .enqueue(object : HttpCallback<String> {

                override fun onFailed(code: String, message: String) {
                    Logger.error("updateNightMode is failed, errorCode: $code; errorMsg: $message")
                    callback?.onFailed(code, message)
                }

                // The caller is told of success before the channel push, and the outcome of that
                // push never reaches the caller.
                override fun onSucceed(data: String?) {
                    Logger.info("updateNightMode is succeed ")
                    callback?.onSucceed()
                    // 发送数据给RC
                    sendNightModeToRc(deviceId, deviceTypeId, nightModeBean)
                }
            })
    }

    /**
     * Sends the night mode settings to RC.
     */
    private fun sendNightModeToRc(deviceId: String, deviceTypeId: String, nightModeBean: NightModeBean) {
        // These checks pass no callback, so a failure here returns quietly with no report.
        deviceId.rkIsParamValid("deviceId") ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId") ?: return
        // The push needs a logged-in user; a null result for the user id drops the message.
        if (RKAccountCenter.getInstance().userId.rkIsParamValid("userId") == null) {
            return
        }

        Logger.debug("Start to send nightMode data to RC.")
        // Positional arguments 1, 2 and 3 fill startTime, endTime and action in turn, each escaped
        // so quotes or control characters cannot break the JSON. A null time comes out as the text
        // null inside the quotes, because jsonEscape calls toString on it.
        val publishBean = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgText(
                String.format(
                    "{ \"nightMode\": { \"startTime\": \"%1\$s\", \"endTime\": \"%2\$s\", \"action\": \"%3\$s\"} }",
                    jsonEscape(nightModeBean.startTime),
                    jsonEscape(nightModeBean.endTime),
                    jsonEscape(nightModeBean.action)
                )
            )
            .msgTopic("custom_config")
            .build()

        // A null callback means the publish result is not observed.
        ChannelCenter.instance.publish(publishBean, null)
    }

    /**
     * 更新设备开关
     */
    fun updateDeviceSwitch(deviceId: String, deviceTypeId: String, switchKey: String, switchAction: String, callback: VoidCallback) {
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        switchKey.rkIsParamValid("switchKey", callback) ?: return
        switchAction.rkIsParamValid("switchAction", callback) ?: return

        // For switchAction "on" this map holds action=on, and it is sent in two forms below.
        val actionMaps = hashMapOf<String, String>()
        actionMaps["action"] = switchAction

        // The switch value is stored as a JSON string
        val params = hashMapOf<String, String>()
        // In the HTTP body the switch value is text, for example {"wifi":"{\"action\":\"on\"}"}
        // for a key of wifi.
        params[switchKey] = actionMaps.rkToJSON()

        // The channel message is built before the request, with the action map added as an object
        // instead of a string.
        val notifyStr = buildKvMap()
                .addObjectParams(switchKey, actionMaps)
                .build()

        deviceService
            .updateCustomConfig(deviceTypeId, deviceId, "custom_config", params.rkToJSON())
            .enqueue(object : HttpCallback<String> {

                override fun onFailed(code: String, message: String) {
                    Logger.info("updateCustomConfig is failed, errorCode: $code; errorMsg: $message")
                    callback.onFailed(code, message)
                }

                // The callback runs first, then the channel is notified with the notifyStr
                // captured before the request.
                override fun onSucceed(data: String?) {
                    Logger.info("updateCustomConfig is succeed ")
                    callback.onSucceed()
                    notifyDeviceUpdate(deviceId, deviceTypeId, notifyStr)
                }
            })
    }

    /**
     * Notifies RC data change.
     */
    private fun notifyDeviceUpdate(deviceId: String, deviceTypeId: String, notifyStr: String) {
        // notifyStr is published as given under topic custom_config, with no further escaping and
        // no result callback.
        Logger.debug("notifyDeviceUpdate deviceId = $deviceId ; $notifyStr")
        val publishBean = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgText(notifyStr)
            .msgTopic("custom_config")
            .build()
        ChannelCenter.instance.publish(publishBean, null)
    }

    /**
     * 获取唤醒词读音
     */
    fun getVtWordsSpelling(word: String, callback: RKCallback<String>) {
        Logger.debug("Start to check the word: $word")
        // Only an empty word is rejected here; a blank one made of spaces is still sent.
        if (word.isEmpty()) {
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "word"))
            return
        }
        deviceService.getVtWordsSpelling(word).enqueue(object : HttpCallback<String> {

            override fun onFailed(code: String, message: String) {
                Logger.error("getVtWordsSpelling is failed, errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }

            override fun onSucceed(data: String?) {
                Logger.info("getVtWordsSpelling is succeed, response: $data")
                // An empty or null body counts as a failure, so onSucceed always receives a
                // non-empty string.
                if (data == null || data.isEmpty()) {
                    Logger.info("The response is empty.")
                    callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                    return
                }
                callback.onSucceed(data)
            }
        })
    }

    /**
     * 设置唤醒词
     */
    fun setVtWordByRC(deviceId: String,
                      deviceTypeId: String,
                      word: String,
                      oldWord: String,
                      spelling: String,
                      callback: RKCallback<String>?) {
        // The user id is checked before the device arguments, so with no user logged in the caller
        // gets that failure first.
        RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) ?: return
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        word.rkIsParamValid("word", callback) ?: return
        spelling.rkIsParamValid("spelling", callback) ?: return

        Logger.debug("Start to set the vtWords for RC.")
        val publishBuilder = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgTopic("custom_config")
        // 新增唤醒词
        if (oldWord.isEmpty()) {
            // An empty oldWord means a new wake word; the action is add and oldTxt is left empty.
            // For word "hi", spelling "hai" the text is
            // {"vt_words":[{"action":"add","txt":"hi","py":"hai","oldTxt":""}]}.
            publishBuilder.msgText(
                String.format(
                    "{ \"vt_words\": [{ \"action\": \"%1\$s\", \"txt\": \"%2\$s\", \"py\": \"%3\$s\", \"oldTxt\": \"%4\$s\"}] }",
                    "add", jsonEscape(word), jsonEscape(spelling), ""
                )
            )
        }
        // 修改唤醒词
        else {
            // A non-empty oldWord switches the action to update and sends the old text so the
            // entry can be replaced.
            publishBuilder.msgText(
                String.format(
                    "{ \"vt_words\": [{ \"action\": \"%1\$s\", \"txt\": \"%2\$s\", \"py\": \"%3\$s\", \"oldTxt\": \"%4\$s\"}] }",
                    "update", jsonEscape(word), jsonEscape(spelling), jsonEscape(oldWord)
                )
            )
        }
        // Success returns the word that was set, not any reply from the device.
        ChannelCenter.instance.publish(publishBuilder.build(), object : VoidCallback {
            override fun onSucceed() {
                Logger.info("Send the vt words is succeed.")
                callback?.onSucceed(word)
            }

            override fun onFailed(code: String, message: String) {
                Logger.warn("Send the vt words is failed.")
                // The error code is kept, but the message is always replaced with a fixed
                // user-facing text.
                callback?.onFailed(code, "保存失败，请稍候重试")
            }
        })
    }

    /**
     * 删除唤醒词
     */
    fun deleteVtWords(deviceId: String, deviceTypeId: String, word: String, py: String, callback: VoidCallback?) {
        // word and py are not checked, so empty values are published as they are.
        RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) ?: return
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        Logger.debug("Start to cancel the vt word.")
        val publishBean = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgText(
                String.format(
                    "{ \"vt_words\": [{ \"action\": \"%1\$s\", \"txt\": \"%2\$s\", \"py\": \"%3\$s\", \"oldTxt\": \"%4\$s\"}] }",
                    "delete", jsonEscape(word), jsonEscape(py), ""
                )
            )
            .msgTopic("custom_config")
            .build()

        // The caller's callback goes straight to publish, so the channel alone reports success or
        // failure.
        ChannelCenter.instance.publish(publishBean, callback)
    }

    private fun jsonEscape(value: Any?): String {
        // In Kotlin toString on a null value gives the text null, so null input returns that text,
        // never an empty string.
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }
}
