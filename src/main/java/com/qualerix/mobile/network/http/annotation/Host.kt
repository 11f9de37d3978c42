package com.qualerix.mobile.network.http.annotation

import com.qualerix.mobile.network.http.http.Server

/**
 * http 请求服务器参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class Host(val server: Server)
