// Stand-in for me.daemon.colorpicker.painter.IndicatorPainter (small colour-picker library, missing from
// the project): draws the marker of the selected colour; isTouch while a finger is down.
package me.daemon.colorpicker.painter;

import android.graphics.Canvas;
import android.graphics.PointF;

import me.daemon.colorpicker.ColorPickerView;

public interface IndicatorPainter {
    void drawIndicator(ColorPickerView view, Canvas canvas, PointF position, int color, boolean isTouch);
}
