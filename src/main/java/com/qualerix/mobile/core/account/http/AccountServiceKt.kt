/*
 * Exposes one lazily built proxy per account interface, each made from the shared HttpService
 * instance on first read.
 */
@file:JvmName("AccountServiceKt")

package com.qualerix.mobile.core.account.http

import com.qualerix.mobile.network.http.HttpService

/**
 * SYNCHRONIZED locks the first read, so racing threads get one instance and create runs at most
 * once per property.
 */
val accountService: AccountService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpService.getInstance().create(AccountService::class.java)
}

val loginService: AccountService.LoginService by lazy(
    LazyThreadSafetyMode.SYNCHRONIZED
) {
    HttpService.getInstance().create(AccountService.LoginService::class.java)
}

val registerService: AccountService.Register by lazy(
    LazyThreadSafetyMode.SYNCHRONIZED
) {
    HttpService.getInstance().create(AccountService.Register::class.java)
}

val passwordService: AccountService.Password by lazy(
    LazyThreadSafetyMode.SYNCHRONIZED
) {
    HttpService.getInstance().create(AccountService.Password::class.java)
}
