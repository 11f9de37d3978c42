/*
 * Passes the parsed body straight through with no envelope or HTTP status check. Any completed
 * response is a success carrying the body, or null. Only onFailure or an IOException yields
 * failure code "-1".
 */
package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.HttpResponse
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.network.http.retrofit2.Call
import com.qualerix.mobile.network.http.retrofit2.Callback
import com.qualerix.mobile.network.http.retrofit2.Response

import java.io.IOException

class HttpGWCall<T: Any>(call: Call<T>) : BaseHttpCall<T, T>(call) {

    override fun execute(): HttpResponse<T> {
        try {
            return HttpResponse.success(call.execute().body())
        } catch (e: IOException) {
            return HttpResponse.failure("-1", "Http request failed: $e")
        }
    }

    override fun enqueue(callback: HttpCallback<T>?) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // Both branches report success; a missing body reaches the callback as null,
                // whatever the status code.
                if (body == null) {
                    onSucceed(callback, null)
                    return
                }
                onSucceed(callback, body)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                Logger.error("onFailure $t")
                onFailed(callback, "-1", "Http request failed: $t")
            }
        })
    }


}
