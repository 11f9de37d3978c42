/*
 * Keeps one set of temporary STS credentials and hands it to callers. It fetches a new set through
 * logService only when the cached set is missing or too close to expiry. Callers that arrive while
 * a fetch is running wait in callbacks, guarded by a lock on that list. The first waiting caller
 * starts the request, and the response then serves every waiting caller with either the
 * credentials or a failure. A shared instance is available from the companion object.
 */
package com.qualerix.mobile.log.sts

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.log.http.logService
import com.qualerix.mobile.network.http.callback.HttpCallback
import kotlin.LazyThreadSafetyMode

class STSHelper {

    /**
     * Holds the credentials from the last response. A reply whose message is not MESSAGE_SUCCESS
     * overwrites this with null, while a transport failure leaves it unchanged.
     */
    private var stsInfoBean: STSResult.StsInfoBean? = null

    //访问时通过synchronized保证线程安全
    private var callbacks = mutableListOf<RKCallback<STSResult.StsInfoBean>>()

    companion object {
        val instance: STSHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            STSHelper()
        }
    }

    fun isSTSTokenValid() = stsInfoBean?.isValid() ?: false

    /**
     * 获取STS信息
     * 1. 如果没有达到使用条件，就去获取
     * 1.1 如果当前只有一个Callback, 那么才进行网络请求，否则只用添加，等待返回
     * 1.2 如果有多个Callback, 说明有网络请求，添加用于等待
     * 2. 否则进行回调，处理相应逻辑
     */
    fun getStsInfo(stsInfoCallback: RKCallback<STSResult.StsInfoBean>) {
        // This first check runs without the lock, so a valid cached bean is returned without
        // contention. The field is read into a local so it cannot change between the check and the
        // callback.
        val currentBean = stsInfoBean
        if (currentBean != null && currentBean.isValid()) {
            //已经有了并且可用直接返回
            stsInfoCallback.onSucceed(currentBean)
            return
        }
        // Without both a userId and a userToken, the caller fails at once with "-99" and no
        // request is queued.
        val userId = AppCenter.appUserInfo.userId
        if (userId.isNullOrEmpty() || AppCenter.appUserInfo.userToken.isNullOrEmpty()) {
            //用户信息为空，直接返回失败
            stsInfoCallback.onFailed("-99", "The account is not logged in.")
            return
        }
        synchronized(callbacks) {
            //这个地方为了问题确保一定只有一个请求，防止并发导致异常
            val lockedBean = stsInfoBean
            // Checked again under the lock, because another thread's response may have filled the
            // cache since the unlocked check.
            if (lockedBean != null && lockedBean.isValid()) {
                //已经有了并且可用直接返回
                stsInfoCallback.onSucceed(lockedBean)
                return
            }
            // Example: the first caller makes the size 1 and goes on to send the request. A second
            // caller during that fetch makes the size 2 and returns to wait for the response.
            callbacks.add(stsInfoCallback)
            //如果没有数据的情况下，就请求。如果已经开始请求，就不再请求
            if (callbacks.size > 1) {
                return
            }
        }

        // The request is sent outside the lock, so other callers are not blocked on the network.
        logService.getSts(Any())
            .enqueue(object : HttpCallback<STSResult> {
                override fun onSucceed(data: STSResult?) {
                    Logger.info("getSTSInfo success")
                    // Success needs both a delivered response and a message equal to
                    // MESSAGE_SUCCESS. Otherwise bean is null and every waiting caller gets "-1".
                    val bean =
                        if (STSResult.MESSAGE_SUCCESS == data?.message) data?.stsInfo else null
                    stsInfoBean = bean

                    synchronized(callbacks) {
                        // The list is copied and then cleared, so the next caller after this point
                        // starts a fresh request. The callbacks run while the lock is still held.
                        val pending = callbacks.toList()
                        callbacks.clear()
                        if (bean != null) {
                            for (callback in pending) {
                                callback.onSucceed(bean)
                            }
                        } else {
                            for (callback in pending) {
                                callback.onFailed("-1", "Get STS Info failed.")
                            }
                        }
                    }
                }

                // The server's code and message are passed unchanged to every waiting caller.
                override fun onFailed(code: String, message: String) {
                    Logger.error("getSTSInfo errorCode: $code ;errorMsg: $message")
                    synchronized(callbacks) {
                        val pending = callbacks.toList()
                        callbacks.clear()
                        for (callback in pending) {
                            callback.onFailed(code, message)
                        }
                    }
                }
            })
    }

}
