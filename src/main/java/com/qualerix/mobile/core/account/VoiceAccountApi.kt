/*
 * Groups the voice-account operations. startVoice publishes a create_voice_account message to a
 * device through ChannelCenter, while the other methods call voiceService over HTTP to list voice
 * accounts, switch the lock, update them or delete them. startVoice, updateVoiceInfo and
 * delVoiceAccountInfo check their inputs before sending anything. HTTP results are logged and then
 * passed to the caller's callback unchanged. The class keeps no state of its own; updateVoiceInfo
 * also reads the current userId from RKAccountCenter.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.http.HttpGWService
import com.qualerix.mobile.core.account.http.voiceService
import com.qualerix.mobile.core.account.model.GetVoiceAccountInfoListResponse
import com.qualerix.mobile.core.account.model.VoiceAccountInfo
import com.qualerix.mobile.core.account.model.VoiceNameBean
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.network.http.model.HttpGWResponse

class VoiceAccountApi {

    fun startVoice(
        voiceAccountInfo: VoiceAccountInfo?,
        deviceId: String,
        deviceTypeId: String,
        callback: VoidCallback
    ) {
        // The checks run in order: voiceAccountInfo, then deviceId, then voiceName. Each nested
        // block runs only when rkIsParamValid returns non-null, so the first failed check stops
        // the chain. deviceTypeId is not checked.
        voiceAccountInfo.rkIsParamValid("voiceAccountInfo", callback)?.let {
            deviceId.rkIsParamValid("deviceId", callback)?.let {
                voiceAccountInfo!!.voiceName.rkIsParamValid("voiceName", callback)?.let {
                    // Only the voice name goes into the payload; the other VoiceAccountInfo fields
                    // are not sent to the device.
                    val voiceName = VoiceNameBean()
                    voiceName.name = voiceAccountInfo.voiceName
                    ChannelCenter.instance
                        .publish(
                            deviceId,
                            deviceTypeId,
                            "create_voice_account",
                            voiceName,
                            callback
                        )
                }
            }
        }
    }

    fun switchVoiceLock(enable: Boolean, callback: RKCallback<GetVoiceAccountInfoListResponse>) {
        // The flag is encoded as an integer. enable = true gives SwitchVoiceLockRequest(1), and
        // false gives 0.
        val request = HttpGWService.SwitchVoiceLockRequest(if (enable) 1 else 0)

        voiceService.switchVoiceLock(request)
                .enqueue(object : HttpCallback<GetVoiceAccountInfoListResponse> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("switchVoiceLock is failed, errorCode: $code, errorMsg: $message")
                        callback.onFailed(code, message)
                    }

                    override fun onSucceed(data: GetVoiceAccountInfoListResponse?) {
                        Logger.info("switchVoiceLock is succeed, response: $data")
                        callback.onSucceed(data)
                    }
                })
    }

    fun getVoiceAccountInfoList(callback: RKCallback<GetVoiceAccountInfoListResponse>) {
        // The request carries an empty parameter map. There are no inputs to check, so the call is
        // always enqueued.
        voiceService.getVoiceAccountInfoList(HashMap())
            .enqueue(object : HttpCallback<GetVoiceAccountInfoListResponse> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("getVoiceAccountInfoList is failed, errorCode: $code, errorMsg: $message")
                    callback.onFailed(code, message)
                }

                override fun onSucceed(data: GetVoiceAccountInfoListResponse?) {
                    Logger.info("getVoiceAccountInfoList is succeed, response: $data")
                    callback.onSucceed(data)
                }
            })
    }

    fun updateVoiceInfo(
        voiceAccountInfo: VoiceAccountInfo?,
        callback: RKCallback<HttpGWResponse>
    ) {
        // Kotlin's toString on a null reference gives "null", so this log line is safe to run
        // before the null check.
        Logger.debug("updateVoiceInfo is called voiceAccountInfo", voiceAccountInfo.toString())

        if (voiceAccountInfo == null) {
            Logger.error("updateVoiceInfo voiceAccountInfo is null")
            val code = MobileCoreError.PARAM_INVALID.CODE
            val msg = String.format(MobileCoreError.PARAM_INVALID.MSG, "voiceAccountInfo")
            // Each guard returns the callback's result, which ends the method before any request
            // is built.
            return callback.onFailed(code, msg)
        }
        // The request fails if no user id is stored, even when voiceAccountInfo itself is
        // complete.
        if (RKAccountCenter.getInstance().userId.isEmpty()) {
            Logger.error("updateVoiceInfo userId  is null")
            val code = MobileCoreError.PARAM_INVALID.CODE
            val msg = String.format(MobileCoreError.PARAM_INVALID.MSG, "userId")
            return callback.onFailed(code, msg)
        }
        // Both the id and the name must be non-empty. The message names both because it does not
        // say which one failed.
        if (voiceAccountInfo.voiceAccountId.isNullOrEmpty() || voiceAccountInfo.voiceName.isNullOrEmpty()) {
            Logger.error("updateVoiceInfo voiceAccountId or voiceName is null")
            val code = MobileCoreError.PARAM_INVALID.CODE
            val msg = String.format(MobileCoreError.PARAM_INVALID.MSG, "voiceAccountId or voiceName")
            return callback.onFailed(code, msg)
        }

        // The check above already rules out null, so the elvis fallbacks to "" only satisfy the
        // non-null parameter types. childMode, childVoice, birthYear and gender are sent without
        // being checked.
        val request = HttpGWService.UpdateVoiceInfoRequest(
            voiceAccountInfo.voiceAccountId ?: "",
            voiceAccountInfo.voiceName ?: "",
            voiceAccountInfo.childMode,
            voiceAccountInfo.childVoice,
            voiceAccountInfo.birthYear,
            voiceAccountInfo.gender
        )

        voiceService.updateVoiceInfo(request)
            .enqueue(object : HttpCallback<HttpGWResponse> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("updateVoiceInfo is failed, errorCode: $code, errorMsg: $message")
                    callback.onFailed(code, message)
                }

                override fun onSucceed(data: HttpGWResponse?) {
                    Logger.info("updateVoiceInfo is succeed, response: $data")
                    callback.onSucceed(data)
                }
            })
    }

    fun delVoiceAccountInfo(
        voiceAccountId: String,
        callback: RKCallback<HttpGWResponse>
    ) {
        Logger.debug("delVoiceAccountInfo is called voiceAccountId=$voiceAccountId")
        // Only the empty string is rejected; a value of spaces passes and is sent.
        if (voiceAccountId.isEmpty()) {
            Logger.error("delVoiceAccountInfo voiceAccountId is null")
            val code = MobileCoreError.PARAM_INVALID.CODE
            val msg = String.format(MobileCoreError.PARAM_INVALID.MSG, "voiceAccountId")
            return callback.onFailed(code, msg)
        }

        // The id is sent as the only entry under the key voiceAccountId.
        val map = HashMap<String,Any>()
        map["voiceAccountId"] = voiceAccountId

        voiceService.delVoiceInfo(map)
            .enqueue(object : HttpCallback<HttpGWResponse> {
                override fun onSucceed(data: HttpGWResponse?) {
                    Logger.info("delVoiceAccountInfo is succeed, response: $data")
                    callback.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("delVoiceAccountInfo is failed, errorCode: $code, errorMsg: $message")
                    callback.onFailed(code, message)
                }
            })
    }
}
