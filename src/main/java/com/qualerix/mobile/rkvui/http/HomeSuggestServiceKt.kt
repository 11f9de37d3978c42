/*
 * Holds the single lazily created HomeSuggestService instance that HomeSuggestApi calls through.
 */
@file:JvmName("HomeSuggestServiceKt")

package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.HttpService

val httpSuggestService: HomeSuggestService by lazy {
    HttpService.getInstance().create(HomeSuggestService::class.java)
}
