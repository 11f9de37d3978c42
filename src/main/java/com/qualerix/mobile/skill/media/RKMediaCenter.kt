/*
 * Holds process-wide media state in a lazily created singleton that records which app is currently
 * playing and exposes the compat control object. Reads and writes of that app id go through one
 * lock, and release resets the id to an empty string.
 */
package com.qualerix.mobile.skill.media

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl

class RKMediaCenter {

    companion object {
        /**
         * JvmName makes Java see the getter as instance(), while getInstance() gives the usual
         * form; both return the same synchronized lazy object.
         */
        @get:JvmName("instance")
        val instance: RKMediaCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RKMediaCenter()
        }

        fun getInstance(): RKMediaCenter = instance

        const val MEDIA = "media"

        const val APP = "app"

        /**
         * Integer flags: -1 for false and 1 for true.
         */
        const val FALSE = -1
        const val TRUE = 1
    }

    private val lock = Any()
    private var currentPlayerAppId: String = ""
    /**
     * Returns the RKMediaCompatControl object itself, the same one on every call.
     */
    fun control() = RKMediaCompatControl

    fun setCurrentPlayerAppId(currentPlayerAppId: String) {
        synchronized(lock) {
            Logger.debug("updateCurrentPlayerAppId = $currentPlayerAppId")
            this.currentPlayerAppId = currentPlayerAppId
        }
    }

    /**
     * Reads under the same lock as the setter, so it sees the latest id that was set.
     */
    val currentPlayAppId: String
        get() = synchronized(lock) {
            return@synchronized currentPlayerAppId
        }

    fun release() {
        Logger.info("Start to release the media manager.")
        setCurrentPlayerAppId("")
    }
}
