package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.network.http.retrofit2.CallAdapter
import com.qualerix.mobile.network.http.retrofit2.Utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts service methods that return a BaseHttpCall subclass, e.g. AppServerCall<User>; other
 * return types are left to the next factory.
 */
class CallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type): CallAdapter<*, *>? {
        if (!BaseHttpCall::class.java.isAssignableFrom(Utils.getRawType(returnType))) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException("$returnType needs a type argument, e.g. HttpCall<String>")
        }
        return HttpCallAdapter<Any>(returnType, Utils.getParameterUpperBound(0, returnType))
    }
}
