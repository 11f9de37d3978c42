/*
 * Asks the app server whether a piece of text passes its sensitive-word check by sending it as the
 * content query parameter of a GET request.
 */
package com.qualerix.mobile.lib.xbase.appserver

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.lib.base.http.HttpRequest
import com.qualerix.mobile.network.http.callback.HttpCallback

object SensitiveWordHelper {

    fun checkSensitive(str: String, callback: VoidCallback?) {
        HttpRequest.get()
                .url("${APPEnv.appServiceUrl}/v2.1/global/sensitive")
                .param("content", str)
                .callbackOnUiThread()
                .build()
                .enqueue(Void::class.java, object : HttpCallback<Void> {
                    override fun onSucceed(data: Void?) {
                        callback?.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        callback?.onFailed(code, message)
                    }

                })
    }
}
