/*
 * Pairs an integer result with four non-null strings, including two tokens.
 */
package com.juphoon.cloud.juphooncommon.data

data class ResponseBean(val result:Int, val message:String, val token:String, val login_token:String, val nickname:String)
