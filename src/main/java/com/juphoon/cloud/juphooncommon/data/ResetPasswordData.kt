/*
 * Carries username, new password, time and mac strings; equality compares all four.
 */
package com.juphoon.cloud.juphooncommon.data

data class ResetPasswordData(val username:String,
                             val password_new:String,
                             val time:String,
                             val mac:String)
