/*
 * Paints the color picker's thumb as a white disc with a smaller disc of the picked color inside,
 * and while the thumb is touched, adds a bubble image above it holding a larger disc of the same
 * color. The bubble bitmap is decoded once in the constructor and reused on every draw. One Paint
 * and one RectF are shared by all draws, so each call overwrites their color and bounds. A
 * disabled view gets nothing drawn at all.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.scene.app.R;

import me.daemon.colorpicker.ColorPickerView;
import me.daemon.colorpicker.painter.IndicatorPainter;

/**
 * <p>Colorpicker's indicator drawer</p>
 * <p>Draw the current color indicator for colorpicker</p>
 */

public class SceneIoTColorPickerIndicator implements IndicatorPainter {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The 11dp inner radius inside the 15dp white disc leaves a 4dp white ring around the color.
     */
    private final float innerRadius = SizeUtils.dp2px(11);
    private final float outerRadius = SizeUtils.dp2px(15);
    private final int popOuterWidth = SizeUtils.dp2px(52);
    private final int popOuterHeight = SizeUtils.dp2px(54);
    private final int popInnerRadius = SizeUtils.dp2px(15);
    private final int popOffset = SizeUtils.dp2px(0);
    /**
     * Measured up from the thumb center: the bubble spans y-69dp to y-15dp, so a 15dp disc
     * centered at y-45dp covers y-60dp to y-30dp and sits inside it.
     */
    private final int popInnerCenterOffset = SizeUtils.dp2px(45);
    private final RectF popOuterRect = new RectF();
    private Bitmap bitmap;

    public SceneIoTColorPickerIndicator(@NonNull Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scene_item_iot_indicator_bubble);
    }

    @Override
    public void drawIndicator(@NonNull ColorPickerView view, @NonNull Canvas canvas, @NonNull PointF position, int color, boolean isTotch) {
        // draw circle white background
        paint.setColor(Color.WHITE);
        // When the view is disabled, even the white disc is skipped.
        if (view.isEnabled()) {
            canvas.drawCircle(position.x, position.y, outerRadius, paint);
            // draw bubble
            if (isTotch) {
                // With the 52dp width, the bubble runs from x-26dp to x+26dp, and its bottom edge
                // rests on the top of the white disc.
                popOuterRect.left = position.x - popOuterWidth / 2.0F;
                popOuterRect.top = position.y - outerRadius - popOffset - popOuterHeight;
                popOuterRect.right = position.x + popOuterWidth / 2.0F;
                popOuterRect.bottom = position.y - outerRadius;
                // A null source rect scales the whole bitmap into popOuterRect. The paint is still
                // white here because the picked color is set only after this draw.
                canvas.drawBitmap(bitmap, null, popOuterRect, paint);
            }
            // draw indicator
            paint.setColor(color);
            // The color disc is drawn after the white disc, so it covers the white disc's center.
            canvas.drawCircle(position.x, position.y, innerRadius, paint);
            if (isTotch) {
                // Drawn after the bitmap so the color disc shows on top of the bubble image.
                canvas.drawCircle(position.x, position.y - popInnerCenterOffset, popInnerRadius, paint);
            }
        }
    }
}
