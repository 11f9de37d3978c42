/*
 * Sends text commands to a device and manages speech-correction rules through one shared instance.
 * The five rule calls (create, find, list, update, delete) pass their arguments and callback
 * straight to a single AsrErrorApi. sendAsrOrTts checks its three string arguments and strips
 * punctuation. It then rejects text that is empty or contains an emoji. Next it normalizes the
 * text: ASR text loses a leading vendor name, and TTS text gains a "tts" prefix. Finally it
 * publishes the text through ChannelCenter. Failures detected here are reported as PARAM_INVALID
 * on the caller's callback, and the method returns without publishing.
 */
package com.qualerix.mobile.rkvui.asr

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkClearAllPunctuation
import com.qualerix.mobile.base.extension.rkClearPunctuation
import com.qualerix.mobile.base.extension.rkIsEmojiCharacter
import com.qualerix.mobile.base.extension.rkIsStartsWithQualerix
import com.qualerix.mobile.base.extension.rkIsStartsWithTts
import com.qualerix.mobile.base.extension.rkLowerTts
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * The constructor is private, so the only way to reach this class is the companion's lazily
 * created instance.
 */
class RKAsrCenter private constructor() {

    // 纠错相关API对象
    private val asrErrorApi = AsrErrorApi()

    /**
     * 添加语音纠错规则
     *
     * @param originText    错误语句
     * @param targetText    修正语句
     * @param callback
     */
    fun createAsrError(originText :String, targetText :String,
                       callback: RKCallback<AsrErrorCorrectBean>) {
        // No validation happens here; results and errors reach the caller only through the
        // callback that AsrErrorApi invokes.
        asrErrorApi.createAsrError(originText, targetText, callback)
    }

    /**
     * 查找语音纠错规则
     *
     * @param originText
     * @param callback
     */
    fun findAsrError(originText :String, callback: RKCallback<AsrErrorCorrectBean>) {
        asrErrorApi.findAsrError(originText, callback)
    }

    /**
     * 获取语音纠错规则列表
     *
     * @param page 页码
     * @param size 每页列表大小
     */
    fun getAsrErrorList(page :Int, size :Int, callback: RKCallback<List<AsrErrorCorrectBean>>) {
        // page and size are forwarded unchecked, so any range rules are enforced by AsrErrorApi or
        // the server.
        asrErrorApi.getAsrErrorList(page, size, callback)
    }

    /**
     * 更新一条语音纠错规则
     *
     * @param ruleId        需要更新的纠错规则id
     * @param originText    错误语句
     * @param targetText    修正语句
     * @param callback
     */
    fun updateAsrError(ruleId :Long, originText :String, targetText :String, callback: VoidCallback) {
        asrErrorApi.updateAsrError(ruleId, originText, targetText, callback)
    }

    /**
     * 删除一条语音纠错规则
     *
     * @param ruleId    需要删除的纠错规则id
     */
    fun deleteAsrError(ruleId :Long, callback: VoidCallback) {
        asrErrorApi.deleteAsrError(ruleId, callback)
    }

    /**
     * 发送ASR/TTS命令到设备端
     *
     * @param deviceId      设备ID
     * @param deviceTypeId  设备类型ID
     * @param msgText       消息内容字符串
     * @param isAsrMsg      是否为ASR类型消息
     * @param callback      发送结果回调
     */
    fun sendAsrOrTts(deviceId :String, deviceTypeId :String, msgText :String, isAsrMsg :Boolean, callback: VoidCallback) {
        // 判断传参是否为空
        msgText.rkIsParamValid("msgText", callback)?.let {
            // The publish path runs only when each check, in the order msgText, deviceId,
            // deviceTypeId, yields a non-null value.
            deviceId.rkIsParamValid("deviceId", callback)?.let {
                deviceTypeId.rkIsParamValid("deviceTypeId", callback)?.let {
                    // 消息文本去除标点
                    var msg = if (isAsrMsg)
                        // ASR and TTS text go through different punctuation helpers, so the same
                        // input can produce a different msg for each mode.
                        msgText.rkClearAllPunctuation()
                    else
                        msgText.rkClearPunctuation()

                    // This check runs after clean-up, so text made only of removed characters is
                    // rejected here.
                    if (msg.isEmpty()) {
                        Logger.error("message text after trim empty do nothing")
                        callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "msgTxt"))
                        // Because let is inline, this return leaves sendAsrOrTts itself and not
                        // just the lambda.
                        return
                    }

                    // Any text that rkIsEmojiCharacter flags is rejected whole, with the same code
                    // and "msgTxt" argument as the empty case.
                    if (msg.rkIsEmojiCharacter()) {
                        Logger.error("message text have Emoji")
                        callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "msgTxt"))
                        return
                    }

                    if (isAsrMsg) {
                        val vendorName = AppCenter.info.vendorName
                        if (msg.rkIsStartsWithQualerix(vendorName)) {
                            // The prefix is removed by length. For example, with an 8-character
                            // vendorName, "qualerixplaymusic" becomes "playmusic", while the bare
                            // name alone becomes empty and is rejected below.
                            msg = msg.substring(vendorName.length)
                            if (msg.isEmpty()) {
                                Logger.debug("asr text is only have vendorName,like qualerix")
                                callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "msgTxt"))
                                return
                            }
                        }
                    } else { // tts text, make sure it starts with tts
                        if (!msg.rkIsStartsWithTts()) {
                            // For example, "hello" becomes "ttshello", and rkLowerTts then runs on
                            // the prefixed text.
                            msg = "tts$msg"
                        }
                        msg = msg.rkLowerTts()
                        Logger.debug("tts text is TTS trim = $msg")
                    }

                    // 构造发送消息的模型对象
                    val publishBean = ChannelPublishBean.builder()
                        .deviceId(deviceId)
                        .deviceTypeId(deviceTypeId)
                        .msgTopic("asr")
                        .msgText(msg)
                        .build()
                    // 发送消息
                    ChannelCenter.instance.publish(publishBean, callback)
                }
            }
        }
    }

    companion object {
        /**
         * RKAsrCenter的设计模式为线程安全的懒汉模式
         */
        val instance: RKAsrCenter by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            RKAsrCenter()
        }
    }
}
