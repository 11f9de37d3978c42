package com.qualerix.mobile.network.http.annotation

/**
 * http 请求 header 参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class HeaderMap
