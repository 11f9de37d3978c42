/*
 * Adds an adapter's common headers to each request whose host has an HttpAdapter in HttpService.
 * Requests with no adapter, or whose adapter returns no headers for the request tag, pass through
 * unchanged.
 */
package com.qualerix.mobile.network.http

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * <pre>
 *     desc   : 公共Header，定义在HttpAdapter中
</pre> */
class CommonHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        val adapter = HttpService.getHttpAdapter(host) ?: return chain.proceed(request)

        val commonHeaders = adapter.commonHeaders(request.tag())
        if (commonHeaders.isNullOrEmpty()) {
            return chain.proceed(request)
        }

        //如果已有的header中有重复的，以已有的为准
        val existedHeaders = request.headers()
        val headerBuilder = Headers.Builder()
        // Common headers go in first and existing ones after. For common A: 1 and request A: 2,
        // both are sent, and header("A") returns 2.
        commonHeaders.forEach { (t, u) ->
            headerBuilder.add(t, u)
        }
        val headers = headerBuilder.addAll(existedHeaders).build()

        val newRequest = request.newBuilder().headers(headers).build()

        return chain.proceed(newRequest)
    }
}
