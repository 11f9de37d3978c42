package com.qualerix.mobile.network.http.adapter

import com.qualerix.mobile.network.http.http.Server

import okhttp3.HttpUrl

/**
 * Contact and alarm/reminder cloud services. Their requests sign themselves in the body
 * (CloudRequestHelper), so no common headers are added.
 */
class CloudServicesAdapter : HttpAdapter {

    override fun supportList(): List<String>? =
            listOf(Server.Contact, Server.AlarmOrReminder).mapNotNull { HttpUrl.parse(it.url)?.host() }

    override fun commonHeaders(tag: Any?): Map<String, String>? = null
}
