/*
 * Counts down on a text button. start disables the button and schedules a one-second tick on a
 * background executor. Each tick posts a message to a Handler bound to the constructing thread's
 * looper, where update redraws the remaining seconds and decrements length. When length reaches
 * zero, update re-enables the button, restores beforeText and its color, and shuts the executor
 * down. Detaching from the window also stops the executor.
 */
package com.qualerix.mobile.viewcomponent.button

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet

import com.qualerix.mobile.viewcomponent.R

import java.lang.ref.WeakReference
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TimerButton @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(mContext, attrs, defStyleAttr) {
    private var mExecuteTaskService: ScheduledExecutorService? = null
    private var handler: TimerHandler
    /**
     * This is the remaining time in milliseconds, and it is reset to DEFAULT_LENGTH after every
     * completed countdown.
     */
    var length: Long = DEFAULT_LENGTH
    private var beforeText = "重新发送"
    private var timerTask: Runnable? = null

    private fun initTask() {
        // Each call to start creates a fresh executor and a fresh task.
        mExecuteTaskService = Executors.newSingleThreadScheduledExecutor()
        timerTask = object : TimerTask() {
            override fun run() {
                // This runs on the executor thread. The message moves the UI work onto the
                // handler's thread, and its what value is ignored.
                handler.sendEmptyMessage(1)
            }
        }
    }

    fun setBeforeText(beforeText: String) {
        this.beforeText = beforeText
    }

    fun start() {
        initTask()
        setTimerText()
        isEnabled = false
        // The zero delay makes the first tick fire at once. With 60000 ms the ticks show 60 down
        // to 1, and the 60th tick drops length to 0 and ends the countdown.
        mExecuteTaskService!!.scheduleAtFixedRate(timerTask!!, 0L, 1000L, TimeUnit.MILLISECONDS)
    }

    private fun update() {
        setTimerText()
        length -= 1000L
        if (length <= 0L) {
            isEnabled = true
            // This restores the accent color that setTimerText replaced with black.
            setTextColor(ContextCompat.getColor(mContext, R.color.qualerix_main_color))
            text = beforeText
            clearTimer()
            // A length assigned before start only lasts for one countdown, because later runs go
            // back to DEFAULT_LENGTH.
            length = DEFAULT_LENGTH
        }
    }

    private fun setTimerText() {
        // The format argument is the whole number of seconds, for example 59000 / 1000 = 59.
        val format =
            String.format(mContext.getString(R.string.common_timerbt_content), length / 1000)
        setTextColor(ContextCompat.getColor(mContext,R.color.common_text_black_color))
        text = format
    }

    private fun clearTimer() {
        if (timerTask != null) {
            timerTask = null
        }
        if (mExecuteTaskService != null) {
            mExecuteTaskService!!.shutdownNow()
            mExecuteTaskService = null
        }
    }

    override fun onDetachedFromWindow() {
        clearTimer()
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_LENGTH: Long = 60000
    }

    /**
     * This runs after the superclass has applied any XML text, so text that is not blank there
     * replaces the default beforeText.
     */
    init {
        if (!TextUtils.isEmpty(text)) {
            // trims leading and trailing characters <= ' '
            val charSequence = text.toString()
            var start = 0
            var end = charSequence.length - 1
            var startFlag = false
            // The first phase advances start past characters <= ' ', and the second moves end
            // back. For "  Send ", start is 2 and end is 5, giving "Send". All-whitespace text
            // leaves start past end, which gives an empty string.
            while (start <= end) {
                val c = charSequence[if (!startFlag) start else end]
                val r: Boolean = c <= ' '
                if (!startFlag) {
                    if (!r) {
                        startFlag = true
                    } else {
                        start++
                    }
                } else {
                    if (!r) {
                        break
                    } else {
                        end--
                    }
                }
            }
            beforeText = charSequence.subSequence(start, end + 1).toString()
        }
        text = beforeText
        textSize = 15f
        setTextColor(ContextCompat.getColor(mContext,R.color.qualerix_main_color))
        handler = TimerHandler(this)
    }

    private class TimerHandler internal constructor(timerButton: TimerButton) :
        Handler() {
        /**
         * The weak reference keeps pending messages from holding the view alive.
         */
        private val ref: WeakReference<TimerButton> = WeakReference(timerButton)
        override fun handleMessage(msg: Message) {
            val timerButton = ref.get()
            // Ticks are dropped once the view has been collected or detached.
            if (timerButton != null && timerButton.isAttachedToWindow) {
                timerButton.update()
            }
        }

    }
}
