/*
 * Holds one shared DiscoveryService, created by HttpService on first access.
 */
@file:JvmName("DiscoveryServiceKt")

package com.qualerix.mobile.skill.http

import com.qualerix.mobile.network.http.HttpService

val discoveryService: DiscoveryService by lazy {
    HttpService.instance.create(DiscoveryService::class.java)
}
