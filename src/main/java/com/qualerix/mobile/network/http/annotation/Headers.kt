package com.qualerix.mobile.network.http.annotation

/**
 * http 请求 header 参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MustBeDocumented
annotation class Headers(val value: Array<String>)
