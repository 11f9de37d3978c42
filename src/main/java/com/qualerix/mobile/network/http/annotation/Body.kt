package com.qualerix.mobile.network.http.annotation

/**
 * http body参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Body
