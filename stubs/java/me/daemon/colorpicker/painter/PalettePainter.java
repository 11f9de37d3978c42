// Stand-in for me.daemon.colorpicker.painter.PalettePainter (small colour-picker library, missing from
// the project): draws the colour wheel of a ColorPickerView.
package me.daemon.colorpicker.painter;

import android.graphics.Canvas;

import me.daemon.colorpicker.ColorPickerView;

public interface PalettePainter {
    void drawPalette(ColorPickerView colorPickerView, Canvas canvas, int radius, int centerX, int centerY);
}
