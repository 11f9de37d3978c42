package com.zenrimex.cloud.juphooncommon.data

data class GetRegisterTokenData(
    val username:String,
    val time:String,
    val mac:String)
