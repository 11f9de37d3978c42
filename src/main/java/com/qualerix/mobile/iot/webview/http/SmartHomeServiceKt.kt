/*
 * Builds one shared SmartHomeService through HttpService, lazily, the first time smartHomeService
 * is read.
 */
@file:JvmName("SmartHomeServiceKt")

package com.qualerix.mobile.iot.webview.http

import com.qualerix.mobile.network.http.HttpService

val smartHomeService: SmartHomeService by lazy { HttpService.getInstance().create(SmartHomeService::class.java) }
