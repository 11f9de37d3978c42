/*
 * Supplies the gateway host and an Authorization header for its requests.
 */
package com.qualerix.mobile.network.http.adapter

import com.qualerix.mobile.network.http.HttpConstants
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.network.http.model.HttpGWRequest

import okhttp3.HttpUrl

/**
 * API gateway: every request carries a freshly signed Authorization header.
 */
class HttpGWAdapter : HttpAdapter {

    override fun supportList(): List<String>? = listOfNotNull(HttpUrl.parse(Server.HttpGW.url)?.host())

    /**
     * auth() runs on every call, so each request gets a newly built value rather than a cached
     * one.
     */
    override fun commonHeaders(tag: Any?): Map<String, String>? =
            hashMapOf(HttpConstants.GateWay.AUTHORIZATION_HEADER_KEY to HttpGWRequest.auth())
}
