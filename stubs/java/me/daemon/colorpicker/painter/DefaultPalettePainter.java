// Stand-in for me.daemon.colorpicker.painter.DefaultPalettePainter (small colour-picker library, missing
// from the project): an HSV wheel, hue by angle (0 degrees = red on the right, counter-clockwise) and
// saturation by distance from the centre, at the picker's brightness.
package me.daemon.colorpicker.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import me.daemon.colorpicker.ColorPickerView;

public class DefaultPalettePainter implements PalettePainter {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lastRadius = -1;
    private int lastCx;
    private int lastCy;

    public DefaultPalettePainter() {
    }

    @Override
    public void drawPalette(ColorPickerView colorPickerView, Canvas canvas, int radius, int centerX, int centerY) {
        if (radius <= 0) return;
        if (radius != lastRadius || centerX != lastCx || centerY != lastCy) {
            // SweepGradient runs clockwise on screen; the hue wheel runs counter-clockwise, hence the reversed stops
            int[] hues = new int[13];
            float[] hsv = {0f, 1f, 1f};
            for (int i = 0; i < hues.length; i++) {
                hsv[0] = (360f - i * 30f) % 360f;
                hues[i] = Color.HSVToColor(hsv);
            }
            Shader sweep = new SweepGradient(centerX, centerY, hues, null);
            Shader radial = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            huePaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
            lastRadius = radius;
            lastCx = centerX;
            lastCy = centerY;
        }
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        float brightness = colorPickerView.getBrightness();
        if (brightness < 1f) {
            dimPaint.setColor(Color.argb((int) ((1f - Math.max(0f, brightness)) * 255), 0, 0, 0));
            canvas.drawCircle(centerX, centerY, radius, dimPaint);
        }
    }
}
