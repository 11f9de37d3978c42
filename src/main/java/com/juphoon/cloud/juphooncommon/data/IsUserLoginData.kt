/*
 * Holds an immutable username and token pair, compared by value.
 */
package com.juphoon.cloud.juphooncommon.data

data class IsUserLoginData(
    val username: String,
    val token:String
)
