package com.qualerix.mobile.network.http.annotation

/**
 * http 请求拼接参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class QueryMap(val encoded: Boolean = false)
