/*
 * Drives phone-number login through KGMusicSDK: kuGouVerificationCode asks the SDK to send a code,
 * and kuGouLogin submits the number and code and returns the response's data string. Both first
 * check the two values read from a_2.e(). If either is empty, they run ThirdAuthHelper.initKuGou
 * and call themselves again on success. SDK replies are read as a status field, where 1 means
 * success, plus an error_code that codeToMessage turns into user text. Failures reach the caller
 * tagged with one of the ERROR_KUGOU codes.
 */
@file:JvmName("KuGouHelper")

package com.qualerix.mobile.lib.thirdauth

import android.text.TextUtils
import com.kugou.common.a_2
import com.kugou.kgmusicsdk.IKGMusicHttpResp
import com.kugou.kgmusicsdk.KGMusicSDK
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.appserver.ThirdAuthHelper
import org.json.JSONObject

/**
 * Codes passed to callbacks: -1 for SDK failures, caught exceptions or empty data, -2 when
 * initialization fails, -3 when the SDK returns a status other than 1.
 */
const val ERROR_KUGOU_COMMON = "-1"
const val ERROR_KUGOU_INIT = "-2"
const val ERROR_KUGOU_BUSINESS = "-3"

/**
 * True when either value from a_2.e().a() or a_2.e().b() is null or empty; both entry points treat
 * that as needing initKuGou first.
 */
private fun isNotInitialized(): Boolean {
    return TextUtils.isEmpty(a_2.e().a()) || TextUtils.isEmpty(a_2.e().b())
}

fun kuGouVerificationCode(phoneNum: String, callback: VoidCallback) {
    if (isNotInitialized()) {
        ThirdAuthHelper.getInstance().initKuGou(object : VoidCallback {
            override fun onSucceed() {
                // After a successful init the whole request is retried, so the emptiness check at
                // the top runs again before any SDK call.
                kuGouVerificationCode(phoneNum, callback)
            }

            override fun onFailed(code: String, message: String) {
                Logger.e("kuGouVerificationCode onFailed: $code $message")
                callback.onFailed(ERROR_KUGOU_INIT, "fetch appId and appSecret fail")
            }
        })
        return
    }
    KGMusicSDK.sharedInstance().requestVerifyCode(phoneNum, object : IKGMusicHttpResp {
        override fun onSuccess(jsonObject: JSONObject) {
            Logger.e("kuGouVerificationCode onSuccess: $jsonObject")
            try {
                val status = jsonObject.optInt("status")
                val errorCode = jsonObject.optInt("error_code")
                // optInt gives 0 for a missing or non-numeric field, so a reply without status
                // counts as a business failure. For example, status 0 with error_code 101168
                // reaches the caller as onFailed("-3", the message for that code).
                if (1 == status) {
                    callback.onSucceed()
                } else {
                    callback.onFailed(ERROR_KUGOU_BUSINESS, codeToMessage(errorCode))
                }
            } catch (e: Exception) {
                Logger.e("kuGouVerificationCode onSuccess exception: $e")
                callback.onFailed(ERROR_KUGOU_COMMON, "fetch kugou scode fail")
            }
        }

        override fun onFail(s: String) {
            Logger.e("kuGouVerificationCode onFail: $s")
            callback.onFailed(ERROR_KUGOU_COMMON, s)
        }

    })
}

fun kuGouLogin(phoneNum: String, verificationCode: String, callback: RKCallback<String>) {
    if (isNotInitialized()) {
        ThirdAuthHelper.getInstance().initKuGou(object : VoidCallback {
            override fun onSucceed() {
                kuGouLogin(phoneNum, verificationCode, callback)
            }

            override fun onFailed(code: String, message: String) {
                Logger.e("kuGouVerificationCode onFailed: $code $message")
                callback.onFailed(ERROR_KUGOU_INIT, "fetch appId and appSecret fail")
            }
        })
        return
    }
    KGMusicSDK.sharedInstance()
            .loginWithMobile(null, phoneNum, verificationCode, object : IKGMusicHttpResp {
                override fun onSuccess(jsonObject: JSONObject) {
                    Logger.e("login onSuccess: $jsonObject")
                    try {
                        val status = jsonObject.optInt("status")
                        val errorCode = jsonObject.optInt("error_code")
                        if (1 == status) {
                            val data = jsonObject.optString("data")
                            // optString gives an empty string when data is absent, so a success
                            // status without data is reported as a -1 failure rather than an empty
                            // success.
                            if (TextUtils.isEmpty(data)) {
                                callback.onFailed(ERROR_KUGOU_COMMON, "kuGouLogin loginWithMobile data is empty")
                                return
                            }
                            callback.onSucceed(data)
                        } else {
                            val message = codeToMessage(errorCode)
                            callback.onFailed(ERROR_KUGOU_BUSINESS, message)
                        }
                    } catch (e: Exception) {
                        callback.onFailed(ERROR_KUGOU_COMMON, "")
                    }
                }

                override fun onFail(s: String) {
                    Logger.e("login onFail: $s")
                    callback.onFailed(ERROR_KUGOU_COMMON, s)
                }
            })
}

/**
 * Maps SDK error codes to Chinese messages. Codes not listed, including the 0 from a missing
 * error_code, give an empty message.
 */
private fun codeToMessage(error: Int) = when (error) {
    100103, 101169 -> "验证码错误"
    100104 -> "频率超过限制，请稍后再试"
    100106 -> "失败次数过多，建议稍后再试"
    100108 -> "登录超时，请稍后再试"
    101056 -> "登录次数过多，请稍后再试"
    100001 -> "系统繁忙，请稍后再试"
    101077 -> "短信发送失败，请更换手机号"
    101163 -> "获取次数已达上限，请明日再试"
    101168 -> "验证码失效"
    else -> ""
}
