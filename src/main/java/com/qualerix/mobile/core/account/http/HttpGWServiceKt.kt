/*
 * Lazily creates one shared HttpGWService; synchronized mode means concurrent first accesses build
 * it only once.
 */
@file:JvmName("HttpGWServiceKt")

package com.qualerix.mobile.core.account.http

import com.qualerix.mobile.network.http.HttpService
import kotlin.LazyThreadSafetyMode

val voiceService: HttpGWService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpService.getInstance().create(HttpGWService::class.java)
}
