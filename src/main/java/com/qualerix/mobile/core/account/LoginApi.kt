/*
 * Wraps the account login and logout HTTP calls. Login comes in two forms. One checks its inputs,
 * queues the request and relays the result to an RKCallback. The other blocks on execute() and
 * returns the HttpResponse, turning an empty phone number or password into a PARAM_INVALID failure
 * without calling the server. Every request carries the app key and secret from AppCenter.info,
 * and the login requests also carry the device id from SystemUtils.getImei(); LoginExtensions runs
 * the blocking forms on a worker thread.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.http.loginService
import com.qualerix.mobile.core.account.model.LoginResultBean
import com.qualerix.mobile.core.account.model.ThirdLoginBean
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.HttpResponse
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class LoginApi {

    fun login(phoneNum: String, password: String, callback: RKCallback<LoginResultBean>) {
        Logger.info("Start to login.")
        // Each check is given the callback, and when it yields null the method returns before any
        // request is built.
        phoneNum.rkIsParamValid("phoneNum", callback) ?: return
        password.rkIsParamValid("password", callback) ?: return
        loginService.login(clientId = AppCenter.info.appKey, clientSecret = AppCenter.info.appSecret, deviceId = SystemUtils.getImei(),
                username = phoneNum, password = password)
            .enqueue(object : HttpCallback<LoginResultBean> {
                // The server's code and message are logged and passed on unchanged.
                override fun onFailed(code: String, message: String) {
                    Logger.error("The login is failed, ErrorCode: $code ,ErrorMsg: $message")
                    callback.onFailed(code, message)
                }

                override fun onSucceed(data: LoginResultBean?) {
                    Logger.info("The login is succeed.")
                    callback.onSucceed(data)
                }
            })
    }

    /**
     * Blocking counterpart of the callback login: the calling thread waits until execute()
     * finishes and gets the response back.
     */
    fun login(phoneNum: String, password: String): HttpResponse<LoginResultBean> {
        Logger.info("Start to login.")
        // Only emptiness is checked, so a blank string such as " " is still sent. Example: for
        // phoneNum "" the method returns PARAM_INVALID.MSG formatted with "phoneNum", and the
        // password is never checked.
        if (phoneNum.isEmpty()) {
            Logger.warn("given phoneNum is invalid")
            return HttpResponse.failure(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "phoneNum"))
        }
        if (password.isEmpty()) {
            Logger.warn("given password is invalid")
            return HttpResponse.failure(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "password"))
        }
        return loginService.login(
            clientId = AppCenter.info.appKey, clientSecret = AppCenter.info.appSecret, deviceId = SystemUtils.getImei(),
            username = phoneNum, password = password
        ).execute()
    }

    fun logout(token: String, callback: RKCallback<String>) {
        Logger.info("Start to logout the account.")
        // If the check yields null, the logout request is never sent.
        token.rkIsParamValid("token", callback) ?: return
        loginService.logout(clientId = AppCenter.info.appKey, clientSecret = AppCenter.info.appSecret, token = token)
            .enqueue(object : HttpCallback<String> {
                override fun onFailed(code: String, message: String) {
                    Logger.error("The logout is failed.")
                    callback.onFailed(code, message)
                }

                // The raw response string is logged and forwarded; the caller decides whether an
                // empty reply counts as success.
                override fun onSucceed(data: String?) {
                    Logger.info("The logout is succeed, response: $data")
                    callback.onSucceed(data)
                }
            })
    }

    /**
     * accessKey, companyUserId and sign must all be non-null and non-empty; otherwise a single
     * PARAM_INVALID failure naming "third login bean" is returned without a request.
     */
    fun thirdLogin(loginBean: ThirdLoginBean): HttpResponse<LoginResultBean> {
        Logger.info("Start to third-party login.")
        val accessKey = loginBean.accessKey
        val companyUserId = loginBean.companyUserId
        val sign = loginBean.sign
        if (accessKey.isNullOrEmpty() || companyUserId.isNullOrEmpty() || sign.isNullOrEmpty()) {
            return HttpResponse.failure(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "third login bean"))
        }
        // Uses the positional loginService.login overload; token and timestamp are sent unchecked,
        // and no client secret is passed.
        return loginService.login(SystemUtils.getImei(), AppCenter.info.appKey, accessKey, companyUserId,
                loginBean.token, loginBean.timestamp, sign)
                .execute()
    }

}
