/*
 * Carries username, time and mac strings, none of which may be null.
 */
package com.juphoon.cloud.juphooncommon.data

data class SendSmsCodeData( val username:String,
                            val time:String,
                            val mac:String)
