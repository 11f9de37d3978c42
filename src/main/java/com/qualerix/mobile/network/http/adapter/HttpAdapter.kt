package com.qualerix.mobile.network.http.adapter

/**
 * Settings of one server, registered with HttpService.register: the hosts it serves and the headers
 * CommonHeadersInterceptor adds to every request to them.
 */
interface HttpAdapter {

    /**
     * Host names, as in the request URL.
     */
    fun supportList(): List<String>?

    /**
     * tag is the request's tag (BaseHttpCall.tag), or null.
     */
    fun commonHeaders(tag: Any?): Map<String, String>?
}
