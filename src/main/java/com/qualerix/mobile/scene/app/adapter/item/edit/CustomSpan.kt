/*
 * Span that draws text in a given typeface and color; the color only changes drawing, while the
 * typeface affects measuring too.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * change font style
 */
class CustomSpan(private val typeface: Typeface, private val color: Int) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
        paint.color = color
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: 0

        // Styles the old typeface has but the new one lacks are faked: an old BOLD typeface with a
        // NORMAL new one gives need = BOLD, which turns on fake bold.
        val need = oldStyle and typeface.style.inv()

        if (need and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (need and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
