/*
 * Tints a drawable with a color code given without its leading '#'; an unparseable code only
 * prints a stack trace and leaves the drawable as it was.
 */
package com.qualerix.mobile.scene

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.airbnb.lottie.SimpleColorFilter

object SceneBgDrawableUtils {

    fun setColor(drawable: Drawable, colorCode: String){
        try {
            val color = Color.parseColor("#${colorCode}")
            drawable.setColorFilter(SimpleColorFilter(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
