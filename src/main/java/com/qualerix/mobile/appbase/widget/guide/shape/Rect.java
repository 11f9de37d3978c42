/*
 * Gives a guide a rectangular focus area: the padded bounds are cached for size and touch tests
 * and refreshed only by reCalculateAll, while draw reads the target afresh with its own padding
 * argument.
 */
package com.qualerix.mobile.appbase.widget.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.qualerix.mobile.appbase.widget.guide.target.Target;

/**
 * Rectangular focus area: the target's bounds grown by the padding on each side.
 */
public class Rect extends Shape {

    private android.graphics.Rect rect;

    public Rect(Target target, int padding) {
        super(target, padding);
        reCalculateAll();
    }

    @Override
    public void reCalculateAll() {
        android.graphics.Rect bounds = target.getRect();
        // E.g. bounds (10, 20, 110, 70) with padding 8 give (2, 12, 118, 78), width 116 and height
        // 66.
        rect = new android.graphics.Rect(bounds.left - padding, bounds.top - padding,
                bounds.right + padding, bounds.bottom + padding);
    }

    @Override
    public Point getPoint() {
        return target.getPoint();
    }

    @Override
    public int getWidth() {
        return rect.width();
    }

    @Override
    public int getHeight() {
        return rect.height();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int padding) {
        android.graphics.Rect bounds = target.getRect();
        canvas.drawRect(bounds.left - padding, bounds.top - padding,
                bounds.right + padding, bounds.bottom + padding, paint);
    }

    @Override
    public boolean isTouchOnFocus(double x, double y) {
        // Coordinates are truncated to int; contains() includes the left and top edges but not the
        // right and bottom ones.
        return rect.contains((int) x, (int) y);
    }
}
