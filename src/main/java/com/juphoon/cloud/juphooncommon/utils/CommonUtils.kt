/*
 * Converts between pixels and density-independent units using the display density read from
 * SplashActivity.context on each call, and hashes strings into lowercase hex MD5 digests.
 */
package com.juphoon.cloud.juphooncommon.utils

import com.juphoon.cloud.juphooncommon.SplashActivity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CommonUtils {
    fun px2dp(pxValue: Float): Int {
        val scale = SplashActivity.context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest integer for non-negative input, e.g.
        // 3px at density 2.0 gives 1.5 + 0.5 = 2.
        return (pxValue / scale + 0.5f).toInt()
    }

    fun dp2px(dpValue: Float): Int {
        val scale = SplashActivity.context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun encode(text: String): String {
        var encodedPassword = ""
        try {
            val algorithm = MessageDigest.getInstance("MD5")
            val binary = algorithm.digest(text.toByteArray())
            val buffer = StringBuffer()
            for (aBinary in binary) {
                // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes "ff" rather than
                // "ffffffff"; padding single digits keeps the result at 32 characters.
                var tmp = Integer.toHexString(0xFF and aBinary.toInt())
                if (tmp.length < 2) {
                    tmp = "0$tmp"
                }
                buffer.append(tmp)
            }

            encodedPassword = buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Stays empty when MD5 is unavailable.
        return encodedPassword
    }
}
