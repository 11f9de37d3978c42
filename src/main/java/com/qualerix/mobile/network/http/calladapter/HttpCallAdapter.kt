/*
 * Picks a call wrapper from the raw class of a service method's return type. responseType tells
 * the converter what to parse, wrapping the element type in MobileResponseBean or CloudResponse
 * where the wrapper unwraps one. adapt builds the matching wrapper, so the two when blocks must
 * list the same classes. For AppServerCall<User>, the body is parsed as MobileResponseBean<User>.
 */
package com.qualerix.mobile.network.http.calladapter

import com.google.gson.internal.`$Gson$Types`
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.model.CloudResponse
import com.qualerix.mobile.network.http.model.MobileResponseBean
import com.qualerix.mobile.network.http.retrofit2.Call
import com.qualerix.mobile.network.http.retrofit2.CallAdapter
import com.qualerix.mobile.network.http.retrofit2.Utils

import java.lang.reflect.Type

class HttpCallAdapter<R : Any>(private val returnType: Type, private val responseType: Type) : CallAdapter<R, Any> {

    /**
     * Raw class of returnType, for example CloudServicesCall for CloudServicesCall<Device>; both
     * methods switch on it.
     */
    private val type: Class<*>

    init {
        type = Utils.getRawType(returnType)
        Logger.debug("returnType:$returnType, rawType:$type, responseType:$responseType")
    }

    override fun responseType(): Type {
        when (type) {
            AppServerCall::class.java -> {
                return `$Gson$Types`.newParameterizedTypeWithOwner(null, MobileResponseBean::class.java, responseType)
            }
            // HttpGWCall and any other return type parse the body as responseType unchanged.
            HttpGWCall::class.java -> {
                return responseType
            }
            CloudServicesCall::class.java -> {
                return `$Gson$Types`.newParameterizedTypeWithOwner(null, CloudResponse::class.java, responseType)
            }
            else -> {
                return responseType
            }
        }
    }

    // The call's body type already matches the wrapper picked by responseType()
    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<R>): Any {
        return when (type) {
            AppServerCall::class.java -> {
                AppServerCall(call as Call<MobileResponseBean<Any>>)
            }
            HttpGWCall::class.java -> {
                HttpGWCall(call)
            }
            CloudServicesCall::class.java -> {
                CloudServicesCall(call as Call<CloudResponse<Any>>)
            }
            else -> {
                HttpCall(call)
            }
        }
    }
}
