package com.juphoon.cloud.room

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.FrameLayout
import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaDeviceVideoCanvas
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils

/**
 * One member's tile in the room: a layout holding the member's video canvas once it renders.
 */
class RoomItem(context: Context) {

    val constraintLayout: ConstraintLayout = ConstraintLayout(context)

    var partp: JCMediaChannelParticipant? = null

    var canvas: JCMediaDeviceVideoCanvas? = null
        private set

    /** Places the tile at the rect inside the room's frame. */
    fun setRect(rect: JCCommonUtils.SubViewRect) {
        constraintLayout.layoutParams = FrameLayout.LayoutParams(rect.width, rect.height).apply {
            leftMargin = rect.x
            topMargin = rect.y
        }
    }

    /** Starts the member's video when it sends one and stops it when it no longer does. */
    fun deal() {
        val p = partp ?: return
        if (p.isVideo && canvas == null) {
            canvas = p.startVideo(0, 0)
            canvas?.let { constraintLayout.addView(it.videoView) }
        } else if (!p.isVideo && canvas != null) {
            reset()
        }
    }

    /** Stops the video and empties the tile. */
    fun reset() {
        if (canvas != null) {
            partp?.stopVideo()
            constraintLayout.removeView(canvas!!.videoView)
            canvas = null
        }
    }
}
