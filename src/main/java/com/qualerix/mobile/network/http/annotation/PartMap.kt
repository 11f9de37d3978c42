package com.qualerix.mobile.network.http.annotation

/**
 * http post请求，http body携带文件
 * 携带的文件为Map.Entry类型
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class PartMap(val encoding: String = "binary")
