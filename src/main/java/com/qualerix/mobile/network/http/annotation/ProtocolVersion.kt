package com.qualerix.mobile.network.http.annotation

import com.qualerix.mobile.network.http.http.Version

/**
 * http 请求 http协议版本
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class ProtocolVersion(val version: Version)
