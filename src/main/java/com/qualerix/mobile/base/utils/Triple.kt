package com.qualerix.mobile.base.utils

/**
 * 三元组
 */
data class Triple<A, B, C>(val first: A, val second: B, val third: C)
