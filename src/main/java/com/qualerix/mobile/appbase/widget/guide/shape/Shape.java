package com.qualerix.mobile.appbase.widget.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.qualerix.mobile.appbase.widget.guide.target.Target;

/**
 * The focus area a guide cuts out of its mask around a target. Its place is read from the target
 * when made and again on {@link #reCalculateAll()}, since the target may not be laid out yet.
 */
public abstract class Shape {

    protected final Target target;
    protected final int padding;

    public Shape(Target target, int padding) {
        this.target = target;
        this.padding = padding;
    }

    /**
     * Reads the target's place again.
     */
    public abstract void reCalculateAll();

    /**
     * Center of the area, in window coordinates.
     */
    public abstract Point getPoint();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the area, grown by padding on each side, with the paint.
     */
    public abstract void draw(Canvas canvas, Paint paint, int padding);

    public abstract boolean isTouchOnFocus(double x, double y);
}
