/*
 * Declares one POST request to /app-proxy on the SmartHome server: callers pass the Authorization
 * header value and any object as the body, and get back an HttpCall that yields the response as a
 * String.
 */
package com.qualerix.mobile.iot.webview.http

import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Header
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

interface SmartHomeService {

    @Http(
            method = Method.Post,
            path = "/app-proxy"
    )
    @Host(server = Server.SmartHome)
    fun appProxy(@Header("Authorization") authorization: String, @Body request: Any): HttpCall<String>
}
