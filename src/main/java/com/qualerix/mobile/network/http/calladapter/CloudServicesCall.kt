/*
 * Unwraps a CloudResponse envelope, treating a missing body or a false success flag as failure and
 * handing callers only its data. On asynchronous success it also fills null from/to fields of the
 * data, when the data class has them, from the envelope's deviceId and masterId. That filling uses
 * reflection helpers and runs before the callback is posted to the UI thread.
 */
package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.rkGetFieldValue
import com.qualerix.mobile.base.utils.rkHasField
import com.qualerix.mobile.base.utils.rkSetFieldValue
import com.qualerix.mobile.network.http.HttpResponse
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.network.http.model.CloudResponse
import com.qualerix.mobile.network.http.retrofit2.Call
import com.qualerix.mobile.network.http.retrofit2.Callback
import com.qualerix.mobile.network.http.retrofit2.Response

import java.io.IOException

class CloudServicesCall<T: Any>(call: Call<CloudResponse<T>>) : BaseHttpCall<CloudResponse<T>, T>(call) {
    override fun execute(): HttpResponse<T> {
        try {
            // execute() checks the body and success flag, but does not do the from/to filling.
            val body = call.execute().body()
            if (body == null) {
                return HttpResponse.failure("-1", "response is empty")
            }
            if (!body.success) {
                // A missing statusCode becomes "-1" and a missing errorMessage an empty message.
                return HttpResponse.failure(body.statusCode ?: "-1", body.errorMessage ?: "")
            }
            return HttpResponse.success(body.data)
        } catch (e: IOException) {
            return HttpResponse.failure("-1", "Http request failed: $e")
        }
    }

    override fun enqueue(callback: HttpCallback<T>?) {
        call.enqueue(object : Callback<CloudResponse<T>> {
            override fun onResponse(call: Call<CloudResponse<T>>, response: Response<CloudResponse<T>>) {
                Logger.debug("onResponse $response")
                val body = response.body()
                // Unlike AppServerCall, a null body is a failure here, not a success with null.
                if (body == null) {
                    onFailed(callback, "-1", "response is empty")
                    return
                }
                if (!body.success) {
                    Logger.debug("type is null")
                    onFailed(callback, body.statusCode ?: "-1", body.errorMessage ?: "")
                    return
                }
                val data = body.data
                // An exception while filling does not stop delivery; the data goes to onSucceed
                // with whatever fields were set before it.
                try {
                    // Fill in missing sender/receiver ids from the response envelope
                    data?.let {
                        // Only fields that exist and are still null are set, so a from value the
                        // server sent is kept.
                        if (data.rkHasField("from")) {
                            if (data.rkGetFieldValue<String>("from") == null) {
                                data.rkSetFieldValue("from", body.deviceId)
                            }
                        }
                        if (data.rkHasField("to")) {
                            if (data.rkGetFieldValue<String>("to") == null) {
                                data.rkSetFieldValue("to", body.masterId)
                            }
                        }
                    }

                } catch (e: Exception) {

                }
                // data may be null when the envelope succeeded without a payload.
                onSucceed(callback, data)
            }

            override fun onFailure(call: Call<CloudResponse<T>>, t: Throwable) {
                Logger.error("onFailure $t")
                onFailed(callback, "-1", "Http request failed: $t")
            }
        })
    }
}
