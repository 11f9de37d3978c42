package com.qualerix.mobile.network.http.annotation

/**
 * http post请求，http body携带协议参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MustBeDocumented
annotation class FormUrlEncoded
