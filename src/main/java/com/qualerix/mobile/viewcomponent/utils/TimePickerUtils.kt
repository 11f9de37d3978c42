package com.qualerix.mobile.viewcomponent.utils

import android.graphics.drawable.ColorDrawable
import android.support.annotation.ColorInt
import android.widget.NumberPicker
import com.qualerix.mobile.base.logger.Logger

object TimePickerUtils {

    /**
     * NumberPicker has no setter for the lines around the selected value, so its private
     * divider drawable is replaced by one of the given colour.
     */
    @JvmStatic
    fun setNumberPickerDividerColor(numberPicker: NumberPicker, @ColorInt color: Int) {
        try {
            val field = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            field.isAccessible = true
            field.set(numberPicker, ColorDrawable(color))
            numberPicker.invalidate()
        } catch (e: Exception) {
            Logger.warn("The divider of the NumberPicker can't be set: ${e.message}")
        }
    }
}
