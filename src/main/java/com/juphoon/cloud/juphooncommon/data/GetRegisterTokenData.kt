/*
 * Body for DataOperation.getRegisterToken; these property names become the JSON keys.
 */
package com.juphoon.cloud.juphooncommon.data

data class GetRegisterTokenData(
    val username:String,
    val time:String,
    val mac:String)
