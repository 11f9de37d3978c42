package com.qualerix.mobile.network.http.annotation

/**
 * http 请求拼接参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Query(val value: String, val encoded: Boolean = false)
