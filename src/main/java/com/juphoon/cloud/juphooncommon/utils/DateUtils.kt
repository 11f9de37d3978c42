/*
 * Formats durations and timestamps into display strings through string resources and Android's
 * DateUtils, using SplashActivity.context. formatTimeLen2 splits a second count into hours,
 * minutes and seconds and joins format templates from the largest nonzero unit downward.
 * getTimeStringX picks format flags from how far a timestamp lies before the start of today.
 */
package com.juphoon.cloud.juphooncommon.utils

import android.text.format.Time
import com.juphoon.cloud.juphooncommon.R
import com.juphoon.cloud.juphooncommon.SplashActivity
import android.text.format.DateUtils as AndroidDateUtils

object DateUtils {
    fun formatTimeLen2(timeLength: Int): String {
        var durationValue: String
        // For example, 3725 seconds gives hour 1, minute 2, second 5.
        val hour = timeLength / 3600
        val minute = timeLength % 3600 / 60
        val second = timeLength % 60
        if (hour > 0) {
            // The three templates are joined and then filled with arguments in the same order they
            // were joined.
            durationValue = SplashActivity.context.getString(R.string.common_hour) +
                    SplashActivity.context.getString(R.string.common_minute) +
                    SplashActivity.context.getString(R.string.common_second)
            durationValue = String.format(durationValue,
                    hour, minute, second)
        } else if (minute > 0) {
            durationValue = SplashActivity.context.getString(R.string.common_minute) +
                    SplashActivity.context.getString(R.string.common_second)
            durationValue = String.format(durationValue, minute, second)
        } else {
            durationValue = SplashActivity.context.getString(
                    R.string
                            .common_second)
            durationValue = String.format(durationValue, second)
        }
        return durationValue
    }

    fun getTimeStringX(milliseconds: Long, full: Boolean): String {
        var flag = AndroidDateUtils.FORMAT_SHOW_DATE
        val now = System.currentTimeMillis()
        // Negative for past timestamps; future ones skip the branch and keep date-only formatting.
        var span = milliseconds - now
        if (span <= 0) {
            val mTime = Time()
            mTime.set(now)
            // Shift the span so that 0 marks the start of today
            span += (60 * 60 * 1000 * mTime.hour + 60 * 1000 * mTime.minute + 1000 *
                    mTime.second)
            // Non-negative means earlier today: at 10:00, a timestamp from 08:00 gives -2h + 10h =
            // 8h, so only the time is shown.
            if (span >= 0) {
                flag = AndroidDateUtils.FORMAT_SHOW_TIME
            } else if (span >= -1 * AndroidDateUtils.DAY_IN_MILLIS) {
                return if (full) {
                    AndroidDateUtils.getRelativeDateTimeString(
                            SplashActivity.context,
                            milliseconds,
                            AndroidDateUtils.DAY_IN_MILLIS, System.currentTimeMillis(),
                            AndroidDateUtils
                                    .FORMAT_SHOW_TIME) as String
                } else {
                    AndroidDateUtils.getRelativeTimeSpanString(milliseconds,
                            System.currentTimeMillis(),
                            AndroidDateUtils.DAY_IN_MILLIS,
                            AndroidDateUtils.FORMAT_SHOW_DATE) as String
                }
            } else if (span >= -6 * AndroidDateUtils.DAY_IN_MILLIS) {
                flag = AndroidDateUtils.FORMAT_SHOW_WEEKDAY
                if (full) {
                    flag = flag or AndroidDateUtils.FORMAT_SHOW_TIME
                }
            } else {
                // Older timestamps show the date, plus the time when full is set.
                if (full) {
                    flag = flag or AndroidDateUtils.FORMAT_SHOW_TIME
                }
            }
        }
        return AndroidDateUtils.formatDateTime(SplashActivity.context, milliseconds, flag)
    }
}
