/*
 * Groups event string constants in nested interfaces: EventType names the event source (volume,
 * media or Bluetooth), and MediaEvent names playback changes such as playing, paused, liked, loop
 * or speed modified.
 */
package com.qualerix.mobile.core.channel.constants

/**
 * EventConstants
 */
interface EventConstants {
    interface EventType {
        companion object {
            const val VOLUME = "Volume"
            const val MEDIA = "Media"
            const val BLUETOOTH = "Bluetooth"
        }
    }

    /**
     * Values equal their constant names exactly, in upper case, and are plain strings, so matching
     * them is case-sensitive.
     */
    interface MediaEvent {
        companion object {
            const val ON_PLAYING = "ON_PLAYING"
            const val ON_PAUSED = "ON_PAUSED"
            const val ON_STOPPED = "ON_STOPPED"
            const val ON_RESUMED = "ON_RESUMED"
            const val ON_LIKED = "ON_LIKED"
            const val ON_DISLIKED = "ON_DISLIKED"
            const val ON_LIKE_CANCELED = "ON_LIKE_CANCELED"
            const val ON_LOOP = "ON_LOOP"
            const val ON_LOOP_CANCELED = "ON_LOOP_CANCELED"
            const val ON_SPEED_MODIFIED = "ON_SPEED_MODIFIED"
        }
    }
}
