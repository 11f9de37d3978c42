/*
 * Registration body posted by DataOperation.registerUser; Gson turns these property names into the
 * JSON keys.
 */
package com.juphoon.cloud.juphooncommon.data

data class CheckAndRegisterData(
    val username:String,
    val nickname:String,
    val password:String,
    val time:String,
    val mac:String)
