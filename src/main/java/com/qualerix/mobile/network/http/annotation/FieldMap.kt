package com.qualerix.mobile.network.http.annotation

/**
 * http post请求，http body携带协议参数
 * 携带的参数为Map.Entry类型
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class FieldMap(val encoded: Boolean = false)
