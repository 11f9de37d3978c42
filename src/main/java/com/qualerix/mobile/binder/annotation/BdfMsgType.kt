/*
 * Source-only annotation holding the two string message kinds, broadcast and response.
 */
package com.qualerix.mobile.binder.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class BdfMsgType {
    companion object {
        const val BROADCAST = "broadcast"
        const val RESPONSE = "response"
    }
}
