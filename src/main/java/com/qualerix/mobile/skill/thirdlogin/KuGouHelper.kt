/*
 * Requests an SMS verification code and performs phone login through KGMusicSDK, reporting results
 * through callbacks. Both entry points first check that two credential values are present. If they
 * are not, the entry point asks RKThirdCenter to initialize and, on success, calls itself again,
 * so the SDK call runs only once those values exist. SDK replies are read from a status field,
 * where 1 means success and anything else becomes a business error with text from codeToMessage.
 * Failures carry one of three string codes: transport or parse problems, initialization failure,
 * or a non-success status.
 */
@file:JvmName("KuGouHelper")

package com.qualerix.mobile.skill.thirdlogin

import com.kugou.common.a_2
import com.kugou.kgmusicsdk.IKGMusicHttpResp
import com.kugou.kgmusicsdk.KGMusicSDK
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import org.json.JSONObject

/**
 * Codes passed to onFailed are -1 for SDK transport failures and unexpected exceptions, -2 when
 * initialization fails, and -3 when the server returns a status other than 1.
 */
const val ERROR_KUGOU_COMMON = "-1"
const val ERROR_KUGOU_INIT = "-2"
const val ERROR_KUGOU_BUSINESS = "-3"


/**
 * True when either credential value from a_2.e() is null or empty.
 */
private fun isNotInitialized(): Boolean {
    return a_2.e().a().isNullOrEmpty() || a_2.e().b().isNullOrEmpty()
}

fun kuGouVerificationCode(
    phoneNum: String,
    callback: VoidCallback
) {
    if (isNotInitialized()) {
        RKThirdCenter.instance.initKuGou(object : VoidCallback {
            override fun onSucceed() {
                kuGouVerificationCode(phoneNum, callback)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("kuGouVerificationCode onFailed: $code $message")
                callback.onFailed(ERROR_KUGOU_INIT, "fetch appId and appSecret fail")
            }
        })
        // Stops here, because the retry happens inside onSucceed after initialization.
        return
    }
    KGMusicSDK.sharedInstance()
        .requestVerifyCode(phoneNum, object : IKGMusicHttpResp {
            override fun onSuccess(jsonObject: JSONObject) {
                Logger.error("kuGouVerificationCode onSuccess: $jsonObject")
                val status: Int
                val errorCode: Int
                try {
                    // optInt yields 0 for a missing field, so an absent status is reported as a
                    // business failure.
                    status = jsonObject.optInt("status")
                    errorCode = jsonObject.optInt("error_code")
                    if (1 == status) {
                        callback.onSucceed()
                    } else callback.onFailed(ERROR_KUGOU_BUSINESS, codeToMessage(errorCode))
                } catch (exception: Exception) {
                    Logger.error("kuGouVerificationCode onSuccess exception: $exception")
                    callback.onFailed(ERROR_KUGOU_COMMON, "fetch kugou scode fail")
                }
            }

            override fun onFail(msg: String) {
                Logger.error("kuGouVerificationCode onFail: $msg")
                callback.onFailed(ERROR_KUGOU_COMMON, msg)
            }
        })


}

/**
 * 酷狗获取授权
 * status=1  成功
 */
fun kuGouLogin(phoneNum: String, verificationCode: String, callback: RKCallback<String>) {
    if (isNotInitialized()) {
        RKThirdCenter.instance.initKuGou(object : VoidCallback {
            override fun onSucceed() {
                kuGouLogin(phoneNum, verificationCode, callback)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("kuGouVerificationCode onFailed: $code $message")
                callback.onFailed(ERROR_KUGOU_INIT, "fetch appId and appSecret fail")
            }
        })
        return
    }
    KGMusicSDK.sharedInstance()
        .loginWithMobile(null, phoneNum, verificationCode, object : IKGMusicHttpResp {
            override fun onSuccess(jsonObject: JSONObject) {
                Logger.error("login onSuccess, status: ${jsonObject.optInt("status")}")
                val status: Int
                val errorCode: Int
                try {
                    status = jsonObject.optInt("status")
                    errorCode = jsonObject.optInt("error_code")
                    if (1 == status) {
                        // optString yields an empty string when data is absent, and that case is
                        // rejected below with ERROR_KUGOU_COMMON.
                        val data = jsonObject.optString("data")
                        if (data.isNullOrEmpty()) {
                            callback.onFailed(
                                ERROR_KUGOU_COMMON,
                                "kuGouLogin loginWithMobile data is empty"
                            )
                            return
                        }
                        callback.onSucceed(data)
                    } else {
                        val message: String = codeToMessage(errorCode)
                        callback.onFailed(ERROR_KUGOU_BUSINESS, message)
                    }
                } catch (exception: Exception) {
                    // Reports an empty message, unlike the verification-code path.
                    callback.onFailed(ERROR_KUGOU_COMMON, "")
                }
            }

            override fun onFail(msg: String) {
                Logger.error("login onFail: $msg")
                callback.onFailed(ERROR_KUGOU_COMMON, msg)
            }
        })
}


/**
 * Maps SDK error codes to user-facing text. Two codes share the wrong-code message, and any
 * unlisted code, such as 0 from a missing error_code, gives an empty string.
 */
private fun codeToMessage(error: Int): String {
    return when (error) {
        100103, 101169 -> "验证码错误"
        100104 -> "频率超过限制，请稍后再试"
        100106 -> "失败次数过多，建议稍后再试"
        100108 -> "登录超时，请稍后再试"
        101163 -> "获取次数已达上限，请明日再试"
        101168 -> "验证码失效"
        101056 -> "登录次数过多，请稍后再试"
        101077 -> "短信发送失败，请更换手机号"
        100001 -> "系统繁忙，请稍后再试"
        else -> ""
    }
}
