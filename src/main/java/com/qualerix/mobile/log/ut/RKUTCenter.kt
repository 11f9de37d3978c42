/*
 * Uploads a UT log request asynchronously through logService.uploadRTLog. It logs the outcome,
 * then forwards it to an optional caller callback. Construction is private, so the single shared
 * instance comes from the companion object.
 */
package com.qualerix.mobile.log.ut

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.log.http.logService
import com.qualerix.mobile.log.ut.model.UTRequest
import com.qualerix.mobile.network.http.callback.HttpCallback
import kotlin.LazyThreadSafetyMode

class RKUTCenter private constructor() {


    companion object {
        val instance: RKUTCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RKUTCenter()
        }
    }

    /**
     * When callback is null the upload still runs, and only the log line records the result.
     */
    fun upload(request: UTRequest, callback: HttpCallback<String>?) {
        logService.uploadRTLog(request).enqueue(object : HttpCallback<String> {
            override fun onFailed(code: String, message: String) {
                Logger.error("UT upload Failed - errorCode: $code ; errorMsg: $message")
                callback?.onFailed(code, message)
            }

            override fun onSucceed(data: String?) {
                Logger.info("UT upload Succeed - data: $data")
                callback?.onSucceed(data)
            }
        })
    }
}
