package com.qualerix.mobile.network.http.annotation

/**
 * http post请求，http body携带协议参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Field(val value: String, val encoded: Boolean = false)
