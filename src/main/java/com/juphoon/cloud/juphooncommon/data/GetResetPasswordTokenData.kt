/*
 * Body for DataOperation.getResetPasswordToken; these property names become the JSON keys.
 */
package com.juphoon.cloud.juphooncommon.data

data class GetResetPasswordTokenData(
    val username:String,
    val time:String,
    val mac:String)
