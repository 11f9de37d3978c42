/*
 * Wraps a call whose body is a MobileResponseBean envelope and hands callers only the envelope's
 * object. enqueue counts a response as success only when the envelope code reads SUCCESS in any
 * letter case. Every result goes through BaseHttpCall's onSucceed/onFailed, which post to the UI
 * thread.
 */
package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.HttpResponse
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.network.http.model.MobileResponseBean
import com.qualerix.mobile.network.http.retrofit2.Call
import com.qualerix.mobile.network.http.retrofit2.Callback
import com.qualerix.mobile.network.http.retrofit2.Response

import java.io.IOException

class AppServerCall<T>(call: Call<MobileResponseBean<T>>) : BaseHttpCall<MobileResponseBean<T>, T>(call) {

    override fun execute(): HttpResponse<T> {
        try {
            // The envelope code is not checked here: any completed call yields success, with null
            // when the body is missing.
            return HttpResponse.success(call.execute().body()?.`object`)
        } catch (e: IOException) {
            return HttpResponse.failure("-1", "Http request failed: $e")
        }
    }

    override fun enqueue(callback: HttpCallback<T>?) {
        call.enqueue(object : Callback<MobileResponseBean<T>> {
            override fun onResponse(call: Call<MobileResponseBean<T>>, response: Response<MobileResponseBean<T>>) {
                Logger.debug("onResponse $response")
                val body = response.body()
                if (body == null) {
                    onSucceed(callback, null)
                    return
                }

                val code = body.code
                val message = body.message

                // The comparison ignores case, so "success" passes; a null, empty or other code
                // such as "E01" falls through to onFailed.
                if (!code.isNullOrEmpty()) {
                    val ret = code.uppercase()
                    if ("SUCCESS" == ret) {
                        onSucceed(callback, body.`object`)
                        return
                    }
                }

                // A null code becomes "-1"; a null message becomes, for example, "code[E01],
                // message[null]".
                onFailed(callback, code ?: "-1", message
                        ?: "code[$code], message[$message]")
            }

            override fun onFailure(call: Call<MobileResponseBean<T>>, t: Throwable) {
                Logger.error("onFailure $t")
                onFailed(callback, "-1", "Http request failed: $t")
            }
        })
    }
}
