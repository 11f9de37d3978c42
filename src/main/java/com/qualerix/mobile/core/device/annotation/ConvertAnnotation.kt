package com.qualerix.mobile.core.device.annotation

/**
 * ConvertAnnotation
 */

@Target(AnnotationTarget.FIELD, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConvertAnnotation(val value: String)
