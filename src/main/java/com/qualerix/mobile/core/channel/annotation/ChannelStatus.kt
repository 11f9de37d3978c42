/*
 * Defines four string values for a channel state; the annotation exists only in source.
 */
package com.qualerix.mobile.core.channel.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class ChannelStatus {
    companion object {
        const val IDLE = "idle"
        const val CONNECTING = "connecting"
        const val WAIT = "wait"
        const val COMPLETE = "complete"
    }
}
