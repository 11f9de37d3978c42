/*
 * Wraps a Call and maps its outcome to an HttpResponse (execute) or to an HttpCallback (enqueue)
 * carrying a code string and message. Subclasses override execute and enqueue to unwrap their own
 * envelope types but reuse onSucceed and onFailed. Those two post the callback to the UI thread
 * and do nothing for a null callback. The remaining methods forward straight to the wrapped call.
 */
package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.base.extension.rkGetString
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.network.http.HttpResponse
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.network.http.retrofit2.Call
import com.qualerix.mobile.network.http.retrofit2.Callback
import com.qualerix.mobile.network.http.retrofit2.Response

import java.io.IOException

import okhttp3.Request

/**
 * T is the body type the call parses; D is the data handed to callers.
 */
abstract class BaseHttpCall<T : Any, D>(val call: Call<T>) {

    fun isExecuted(): Boolean {
        return call.isExecuted
    }

    fun isCanceled(): Boolean {
        return call.isCanceled
    }

    open fun execute(): HttpResponse<D> {
        try {
            // IOException becomes failure "-1"; a non-2xx status fails with the error body as the
            // message and its "error" (an OAuth error such as invalid_grant), else the status, as
            // the code.
            val response = call.execute()
            if (response.isSuccessful) return HttpResponse.success(response.body() as? D)
            val error = response.errorBody()?.string().orEmpty()
            return HttpResponse.failure(error.rkGetString("error").ifEmpty { response.code().toString() }, error)
        } catch (e: IOException) {
            return HttpResponse.failure("-1", "Http request failed: $e")
        }

    }

    open fun enqueue(callback: HttpCallback<D>?) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                Logger.debug("onResponse: $response")
                // A response that arrives after cancel() is still reported, as a failure with the
                // HTTP status as its code.
                if (call.isCanceled) {
                    onFailed(callback, response.code().toString(), "Request has been cancelled.")
                    return
                }

                if (!response.isSuccessful) {
                    // An absent or empty error body gives the fixed message "Request code error";
                    // for example, a 404 with no body yields code "404" with that message.
                    onFailed(callback, response.code().toString(), response.errorBody()?.string().let {
                        if (it.isNullOrEmpty()) "Request code error" else it
                    })
                    return
                }
                onSucceed(callback, response.body() as? D)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                Logger.error("onFailure $t")
                onFailed(callback, "-1", "Http request failed: $t")
            }
        })
    }

    fun cancel() {
        call.cancel()
    }

    /**
     * Returns a copy of the inner Call, not a new wrapper.
     */
    fun clone(): Call<T> {
        return call.clone()
    }

    fun request(): Request {
        return call.request()
    }

    /**
     * Returns this so tagging can chain before enqueue or execute.
     */
    fun tag(tag: Any?) : BaseHttpCall<T, D> {
        call.tag(tag)
        return this
    }

    fun onSucceed(callback: HttpCallback<D>?, data: D?) {
        callback?.let {
            ThreadPoolHelper.runOnUiThread(Runnable { callback.onSucceed(data) })
        }
    }

    fun onFailed(callback: HttpCallback<D>?, code: String, message: String) {
        callback?.let {
            ThreadPoolHelper.runOnUiThread(Runnable { callback.onFailed(code, message) })
        }
    }
}
