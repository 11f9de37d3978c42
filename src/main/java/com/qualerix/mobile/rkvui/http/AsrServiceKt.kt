/*
 * Exposes one lazily created AsrService instance shared by every caller.
 */
@file:JvmName("AsrServiceKt")

package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.HttpService

val asrService: AsrService by lazy {
    HttpService.getInstance().create(AsrService::class.java)
}
