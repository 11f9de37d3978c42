/*
 * Converts between dp, sp and pixels and reports the display size in pixels. It uses the
 * Application's display metrics, or the system resources before an Application exists.
 */
package com.qualerix.mobile.base.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/sp 与 px 换算，屏幕宽高（px）
 */
object SizeUtils {

    private fun resources(): Resources = AppUtils.getApplicationContext()?.resources ?: Resources.getSystem()

    @JvmStatic
    fun dp2px(dpValue: Int): Int = dp2px(dpValue.toFloat())

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * resources().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(spValue: Int): Int = (spValue * resources().displayMetrics.scaledDensity + 0.5f).toInt()

    /**
     * With scaledDensity 3, 42 px gives 14 + 0.5 = 14.5, which truncates to 14 sp.
     */
    @JvmStatic
    fun px2sp(pxValue: Int): Int = (pxValue / resources().displayMetrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun getWidth(): Int = resources().displayMetrics.widthPixels

    @JvmStatic
    fun getHeight(): Int = resources().displayMetrics.heightPixels
}
