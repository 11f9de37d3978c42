package com.qualerix.mobile.network.http.annotation

import com.qualerix.mobile.network.http.http.Method

/**
 * http 请求方法和路径参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class Http(val method: Method, val path: String = "")
