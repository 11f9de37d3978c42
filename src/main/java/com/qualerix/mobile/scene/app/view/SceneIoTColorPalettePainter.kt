/*
 * Paints the color picker palette with the default painting while the picker view is enabled, and
 * otherwise as one filled circle in disabledColor at the same center and radius, so a disabled
 * picker shows a flat disc instead of colors.
 */
package com.qualerix.mobile.scene.app.view

import android.graphics.Canvas
import android.graphics.Paint
import me.daemon.colorpicker.ColorPickerView
import me.daemon.colorpicker.painter.DefaultPalettePainter

class SceneIoTColorPalettePainter(disabledColor: Int): DefaultPalettePainter() {

    private val disabledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = disabledColor
    }

    override fun drawPalette(
        colorPickerView: ColorPickerView,
        canvas: Canvas,
        radius: Int,
        centerX: Int,
        centerY: Int
    ) {
        if (colorPickerView.isEnabled){
            super.drawPalette(colorPickerView, canvas, radius, centerX, centerY)
        }else{
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), disabledPaint)
        }
    }
}
