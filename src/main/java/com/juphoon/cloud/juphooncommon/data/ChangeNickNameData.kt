/*
 * Request body for DataOperation.changeNickName; Gson turns these snake_case property names into
 * the JSON keys.
 */
package com.juphoon.cloud.juphooncommon.data

data class ChangeNickNameData(
    val nickname_new:String,
    val token:String)
