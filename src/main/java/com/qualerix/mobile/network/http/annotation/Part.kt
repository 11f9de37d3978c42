package com.qualerix.mobile.network.http.annotation

/**
 * http post请求，http body携带文件
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Part(val encoding: String = "binary", val value: String = "")
