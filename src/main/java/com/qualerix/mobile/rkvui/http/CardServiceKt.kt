/*
 * Holds one lazily created CardService instance that all callers share.
 */
@file:JvmName("CardServiceKt")

package com.qualerix.mobile.rkvui.http

import com.qualerix.mobile.network.http.HttpService

val cardService: CardService by lazy {
    HttpService.getInstance().create(CardService::class.java)
}
