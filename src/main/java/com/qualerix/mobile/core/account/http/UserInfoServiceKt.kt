/*
 * Lazily creates one shared UserInfoService on first access, using the default synchronized lazy
 * mode.
 */
@file:JvmName("UserInfoServiceKt")

package com.qualerix.mobile.core.account.http

import com.qualerix.mobile.network.http.HttpService

val userInfoService: UserInfoService by lazy {
    HttpService.getInstance().create(UserInfoService::class.java)
}
