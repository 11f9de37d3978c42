/*
 * Provides one shared Retrofit-based service factory over a configured OkHttp client, plus a
 * string-keyed registry of HttpAdapter objects. Interceptors and the DNS resolver are collected in
 * the companion and must be set before instance is first read. That first read sets hasInstance,
 * after which addInterceptor and the dns setter throw IllegalStateException. The OkHttp client and
 * the Retrofit object are each built on first use and then reused by every create call.
 */
package com.qualerix.mobile.network.http

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.network.http.adapter.HttpAdapter
import com.qualerix.mobile.network.http.calladapter.CallAdapterFactory
import com.qualerix.mobile.network.http.converter.gson.GsonConverterFactory
import com.qualerix.mobile.network.http.converter.scalars.ScalarsConverterFactory
import com.qualerix.mobile.network.http.retrofit2.Retrofit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class HttpService(private val interceptors: ArrayList<Interceptor>, private val dns: DNS?) {

    companion object {

        /**
         * Several keys may point to one adapter; registering a key again replaces its earlier
         * adapter.
         */
        private val httpAdapterMap = HashMap<String, HttpAdapter>()

        private var interceptors = ArrayList<Interceptor>()

        /**
         * 是否已经创建HttpService实例
         */
        internal var hasInstance = false

        fun register(httpAdapter: HttpAdapter) {
            val supportList: List<String>? = httpAdapter.supportList()
            if (supportList == null || supportList.isEmpty()) {
                Logger.warn("register: support list of adapter is null or empty")
                return
            }
            supportList.forEach {
                Logger.debug("register: key[$it] -> adapter[$httpAdapter]")
                httpAdapterMap[it] = httpAdapter
            }
        }

        fun getHttpAdapter(key: String): HttpAdapter? {
            val adapter = httpAdapterMap[key]
            if (adapter == null) {
                Logger.warn("getHttpAdapter: no adapter with key[$key]")
            }
            return adapter
        }

        /**
         * An interceptor already in the list by equality is ignored, so each one is added only
         * once.
         */
        fun addInterceptor(interceptor: Interceptor) {
            if (hasInstance) {
                throw IllegalStateException("already has instance of HttpService")
            }
            if (interceptors.contains(interceptor)) {
                return
            }
            interceptors.add(interceptor)
        }

        var dns: DNS? = null
            set(value) {
                if (hasInstance) {
                    throw IllegalStateException("already has instance of HttpService")
                } else {
                    field = value
                }
            }

        @get:JvmName("instance")
        val instance: HttpService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // hasInstance is set first so the configuration cannot change while the service is
            // built. CommonHeadersInterceptor is appended after any interceptors added before this
            // point, and the companion's list itself is handed to the service.
            hasInstance = true
            interceptors.add(CommonHeadersInterceptor())
            HttpService(interceptors, dns)
        }

        /**
         * Same as instance; the property's JVM getter is renamed so both forms can exist.
         */
        fun getInstance(): HttpService = instance
    }

    private val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The SSL parameters come with no custom certificates and no client key, so the platform's
        // default trust manager is used; a null dns leaves the builder's default resolver in
        // place.
        HttpClient.Builder()
                .sslParams(HttpsCertUtils.getSSLParams("SSL", null, null, null))
                .run {
                    this@HttpService.dns?.let {
                        this.dns(it)
                    }
                    this.interceptors(this@HttpService.interceptors)
                    this.build()
                }
                .okHttpClient
    }

    private var retrofit: Retrofit? = null

    private fun getRetrofit(): Retrofit {
        val r = retrofit
        if (r != null) {
            return r
        }
        // The Retrofit object is built once and stored in retrofit, so later calls reuse the same
        // converters, call adapter and OkHttp client.
        return Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .run {
                    callFactory(this@HttpService.okHttpClient)
                    addCallAdapterFactory(CallAdapterFactory())
                    build()
                }
                .also {
                    retrofit = it
                }
    }

    /**
     * Returns a separate client with the same settings as the shared one.
     */
    fun newOkHttpClient(): OkHttpClient = okHttpClient.newBuilder().build()

    fun <T> create(clz: Class<T>): T = getRetrofit().create(clz)

    inline fun <reified T> create(): T = create(T::class.java)

}
