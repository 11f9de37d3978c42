/*
 * Rejects repeated taps by keeping the last click time and id in shared object state, which every
 * check updates. An id of -1 is used by calls that don't tell buttons apart, and the default
 * window is 1000 ms.
 */
package com.qualerix.mobile.viewcomponent.utils

import com.qualerix.mobile.base.logger.Logger

object NoDoubleClickUtils {

    private val DIFF = 1000L
    private var lastClickTime: Long = 0
    private var lastButtonId = -1

    /**
     * 不区分按钮间的快速双击判断
     */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        return isFastDoubleClick(-1, DIFF)
    }

    /**
     * 不区分按钮间的快速双击判断
     */
    @JvmStatic
    fun isFastDoubleClick(time: Long): Boolean {
        return isFastDoubleClick(-1, time)
    }

    /**
     * 区分按钮间的快速双击判断
     */
    @JvmStatic
    fun isFastDoubleClick(viewId: Int): Boolean {
        return isFastDoubleClick(viewId, DIFF)
    }

    /**
     * 区分按钮间的快速双击判断
     */
    @JvmStatic
    fun isFastDoubleClick(viewId: Int, diff: Long): Boolean {
        val time = System.currentTimeMillis()
        val delta = time - lastClickTime

        // Example: id 5 at t=1000, then id 5 at t=1500 gives delta 500 < 1000, so true. The first
        // click never matches because the time starts at 0, and a different id returns false.
        return if (lastButtonId == viewId && lastClickTime > 0 && delta < diff) {
            Logger.info("短时间内按钮多次触发")
            // The time is refreshed even on rejection, so steady taps inside the window keep being
            // rejected.
            lastClickTime = time
            true
        } else {
            lastClickTime = time
            lastButtonId = viewId
            false
        }
    }
}
