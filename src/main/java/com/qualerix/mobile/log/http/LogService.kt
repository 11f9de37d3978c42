/*
 * Declares two POST endpoints, one for log upload and one for fetching an STS token, and binds
 * each to a server through Host. Callers share one lazily built client made by HttpService instead
 * of creating the interface themselves.
 */
package com.qualerix.mobile.log.http

import com.qualerix.mobile.log.sts.STSResult
import com.qualerix.mobile.log.ut.model.UTRequest
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.calladapter.HttpGWCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server


/**
 * Built on first access, then reused by every caller.
 */
val logService: LogService by lazy {
    HttpService.getInstance().create(LogService::class.java)
}

interface LogService {


    /**
     * The reply body comes back as a plain String.
     */
    @Http(method = Method.Post, path = TRACING_UPLOAD)
    @Host(server = Server.UT)
    fun uploadRTLog(@Body request: UTRequest): HttpCall<String>

    @Http(method = Method.Post, path = STS_API)
    @Host(server = Server.HttpGW)
    fun getSts(@Body any: Any): HttpGWCall<STSResult>

    companion object {
        const val TRACING_UPLOAD = "/tracingUpload"
        const val STS_API = "/v1/sts/StsService/GetToken"
    }
}
