/*
 * Wraps one OkHttpClient, built once in init from a Builder's optional SSL settings, DNS resolver
 * and interceptor list. The Builder only stores values, and build() passes the Builder itself to
 * the constructor. Changes made to the Builder afterwards never reach an existing client.
 */
package com.qualerix.mobile.network.http

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * <pre>
 *     desc   : 通用的Http客户端
</pre> */
class HttpClient(val builder: Builder) {
    /**
     * Timeouts are in seconds and converted to Long for OkHttp: 15 to connect, 30 each to read and
     * write.
     */
    private val CONNECT_TIMEOUT = 15
    private val READ_TIMEOUT = 30
    private val WRITE_TIMEOUT = 30

    val okHttpClient: OkHttpClient

    init {
        val okHttpBuilder = OkHttpClient.Builder()
                .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)

        val sslParams = builder.sslParams
        if (sslParams != null)
            okHttpBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)

        builder.dns?.let { okHttpBuilder.dns(it) }

        val interceptors = builder.interceptors
        if (interceptors != null) {
            // Interceptors are added in list order, so the first one in the list sees the request
            // first.
            for (interceptor in interceptors) {
                okHttpBuilder.addInterceptor(interceptor)
            }
        }

        //HTTP校验证书
        if (AppCenter.info.debug) {
            Logger.debug("it's debug mode")
        }
        okHttpClient = okHttpBuilder.build()

    }

    class Builder {
        internal var sslParams: SSLParams? = null
        internal var dns: DNS? = null
        internal var interceptors: List<Interceptor>? = null

        fun sslParams(sslParams: SSLParams): Builder {
            this.sslParams = sslParams
            return this
        }

        fun dns(dns: DNS): Builder {
            this.dns = dns
            return this
        }

        fun interceptors(interceptors: List<Interceptor>): Builder {
            this.interceptors = interceptors
            return this
        }

        fun build(): HttpClient {
            return HttpClient(this)
        }
    }
}
