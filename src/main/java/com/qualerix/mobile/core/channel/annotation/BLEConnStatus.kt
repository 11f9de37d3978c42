/*
 * Defines the three string values a BLE link state can take; the annotation is kept only in
 * source.
 */
package com.qualerix.mobile.core.channel.annotation

/**
 * BLE Connection Status
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BLEConnStatus {
    companion object {
        const val CONNECTED = "connected"
        const val DISCONNECT = "disconnect"
        const val CONNECTING = "connecting"
    }
}
