/*
 * Request body for DataOperation.changePassword; Gson turns these property names into the JSON
 * keys.
 */
package com.juphoon.cloud.juphooncommon.data

data class ChangePasswordData(
    val password_new:String,
    val token:String)
