/*
 * Wraps the three registration HTTP calls: requesting a verification code, checking it and
 * registering. Each method checks its required arguments with rkIsParamValid and returns early
 * when a check yields null. It then enqueues a registerService request and maps the HttpCallback
 * outcome onto the VoidCallback, logging the response body and then discarding it. The methods
 * share no state and impose no call order among themselves.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.http.AccountService
import com.qualerix.mobile.core.account.http.registerService
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

import java.util.HashMap

internal class RegisterApi {

    /**
     * 注册
     */
    fun register(
        phoneNum: String,
        password: String,
        sCode: String,
        regionCode: String,
        callback: VoidCallback
    ) {
        Logger.info("do register")
        // A null result ends the method before any request is made, so the first failing parameter
        // stops the call; the callback is passed in so the check can report that failure.
        phoneNum.rkIsParamValid("phoneNum", callback) ?: return
        password.rkIsParamValid("password", callback) ?: return
        sCode.rkIsParamValid("sCode", callback) ?: return
        // The app access key comes from AppCenter, is checked like the user inputs, and is sent as
        // the source field.
        val appAccessKey = AppCenter.info.appAccessKey
        appAccessKey.rkIsParamValid(
            "appAccessKey",
            callback
        )
            ?: return

        // Form fields are fixed by name: the verification code travels as token, and agreement is
        // always the string 1.
        val params = HashMap<String, String>()
        params["mobile"] = phoneNum
        params["regionCode"] = regionCode
        params["password"] = password
        params["token"] = sCode
        params["source"] = appAccessKey
        params["agreement"] = "1"

        registerService.register(params)
            .enqueue(
                object :
                    HttpCallback<String> {
                    override fun onFailed(code: String, message: String) {
                        Logger.error("register is failed. errorCode = $code, errorMsg = $message")
                        callback.onFailed(code, message)
                    }

                    // Success needs only a completed call; data may be null and is only logged.
                    override fun onSucceed(data: String?) {
                        Logger.info("register is succeed, response: $data")
                        callback.onSucceed()
                    }
                })
    }

    /**
     * 检查验证码
     */
    fun checkScode(
        sCode: String,
        phoneNum: String,
        callback: VoidCallback
    ) {
        Logger.info("checkScode is called")
        sCode.rkIsParamValid("sCode", callback) ?: return
        phoneNum.rkIsParamValid("phoneNum", callback)
            ?: return

        // checkSCode takes the phone number first, while this method takes the code first, so the
        // arguments are swapped here on purpose.
        registerService.checkSCode(
            phoneNum,
            sCode
        )
            .enqueue(object :
                HttpCallback<String> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("check sCode onFail, errorCode = $code, errorMsg = $message")
                    callback.onFailed(code, message)
                }

                override fun onSucceed(data: String?) {
                    Logger.info("check sCode is succeed, response: $data")
                    callback.onSucceed()
                }
            })
    }

    /**
     * 获取验证码
     */
    fun getScode(
        regionCode: String,
        phoneNum: String,
        callback: VoidCallback
    ) {
        Logger.info("do get sCode phoneNum = $phoneNum, regionCode = $regionCode")

        regionCode.rkIsParamValid("regionCode", callback) ?: return
        phoneNum.rkIsParamValid("phoneNum", callback) ?: return

        // The request object carries the app access key and app key from AppCenter, which are not
        // checked here, alongside the two checked user inputs.
        val request =
            AccountService.Register.GetSCodeRequest(
                phoneNum,
                regionCode,
                AppCenter.info.appAccessKey,
                AppCenter.info.appKey
            )

        registerService.getSCode(request)
            .enqueue(object :
                HttpCallback<String> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("get sCode is failed, errorCode = $code, errorMsg = $message")
                    callback.onFailed(code, message)
                }

                // As with register, any completed response counts as success, whatever its body.
                override fun onSucceed(data: String?) {
                    Logger.info("get sCode is succeed, response: $data")
                    callback.onSucceed()
                }
            })
    }
}
