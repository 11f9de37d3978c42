package com.qualerix.mobile.network.http.annotation

import kotlin.reflect.KClass

/**
 * http 请求 tag 参数
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class Tag(val clz: KClass<*>)
