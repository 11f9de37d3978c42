/*
 * Sends the refresh request to accountService with the refresh_token grant and the app's key and
 * secret. It logs the outcome and passes the parsed LoginResultBean, or the failure code and
 * message, to the caller's callback.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.http.accountService
import com.qualerix.mobile.core.account.model.LoginResultBean
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback

/**
 * @Des: 网络接口处理
 */
class RefreshQueueApi {
    /**
     * @param refreshToken：
     * Refresh the token.
     */
    fun refreshToken(refreshToken: String, callback: RKCallback<LoginResultBean>) {
        // When the validity check yields null, the method returns here and no request is sent.
        refreshToken.rkIsParamValid("refreshToken", callback) ?: return

        accountService.refreshToken("refresh_token",
                AppCenter.info.appKey,
                AppCenter.info.appSecret,
                refreshToken).enqueue(object : HttpCallback<LoginResultBean>{
            // data may be null and is passed on unchecked.
            override fun onSucceed(data: LoginResultBean?) {
                Logger.info("Refresh the token is succeed.")
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("Refresh the token failed, errorCode: $code ,errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }
}
