/*
 * Holds username, time and mac; the empty class body adds no members.
 */
package com.juphoon.cloud.juphooncommon.data

data class UserLoginData(val username:String,
                         val time:String,
                         val mac:String) {
}
