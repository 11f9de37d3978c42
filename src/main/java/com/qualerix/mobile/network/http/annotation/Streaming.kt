/*
 * Declares a parameterless marker annotation for functions and property accessors, kept at runtime
 * so reflection can read it.
 */
package com.qualerix.mobile.network.http.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MustBeDocumented
annotation class Streaming
