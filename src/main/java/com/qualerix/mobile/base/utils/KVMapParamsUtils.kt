/*
 * Starts a key-value map builder, returning a new kvMapBuilder on every call.
 */
@file:JvmName("KVMapParamsUtils")

package com.qualerix.mobile.base.utils

fun buildKvMap(): kvMapBuilder = kvMapBuilder()
