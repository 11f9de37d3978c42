package com.qualerix.mobile.network.http.annotation

/**
 * http 请求路径
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Url
