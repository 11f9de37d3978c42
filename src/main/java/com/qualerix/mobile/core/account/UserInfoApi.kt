/*
 * Wraps the user-info HTTP calls in callback-style methods. Each method builds a request on
 * userInfoService, enqueues it, logs the result and passes success or failure to an optional
 * caller callback. The class has no fields, so the methods can be called in any order.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.buildKvMap
import com.qualerix.mobile.core.account.http.userInfoService
import com.qualerix.mobile.core.account.model.UserInfoBean
import com.qualerix.mobile.network.http.callback.HttpCallback

class UserInfoApi {

    fun updateInfo(userNick: String? = null, gender: String? = null,
                   birthday: String? = null, callback: VoidCallback? = null) {
        // The caller's userNick is sent under the key nick and gender under the key sex. Whether a
        // null argument is left out of the map depends on addStringParams.
        val map = buildKvMap()
                .addStringParams("nick", userNick)
                .addStringParams("sex", gender)
                .addStringParams("birthday", birthday)
                .build()

        val httpService = userInfoService
                        .updateInfo(map)
        // On success the String body from the server is not passed on. The VoidCallback only tells
        // the caller that the update went through.
        httpService.enqueue(object : HttpCallback<String> {
                    override fun onSucceed(data: String?) {
                        Logger.debug("updateInfo is succeed")
                        // If callback is null, the outcome is only logged.
                        callback?.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("updateInfo is failed, errorCode: $code, errorMsg: $message")
                        callback?.onFailed(code, message)
                    }
                })
    }

    /**
     * On success, data can be null and is passed to the callback unchanged. Success and failure
     * are both logged first.
     */
    fun getUserInfo(callback: RKCallback<UserInfoBean>?) {
        userInfoService
                .getUserInfo()
                .enqueue(object : HttpCallback<UserInfoBean> {
                    override fun onSucceed(data: UserInfoBean?) {
                        Logger.debug("getUserInfo is succeed, data = $data")
                        callback?.onSucceed(data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("errorCode: $code, errorMsg: $message")
                        callback?.onFailed(code, message)
                    }
                })
    }
}
