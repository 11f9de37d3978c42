// Stand-in for me.daemon.colorpicker.ColorPickerView (small colour-picker library; the project holds only
// its BrightnessProvider and ColorObservable interfaces). A square view with a colour wheel (drawn by a
// PalettePainter) and a marker (IndicatorPainter); touching or dragging picks hue by angle and saturation
// by distance from the centre, and every picked colour goes to the subscribed observers. setColor moves
// the marker without notifying. A disabled picker ignores touches.
package me.daemon.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import me.daemon.colorpicker.painter.DefaultPalettePainter;
import me.daemon.colorpicker.painter.IndicatorPainter;
import me.daemon.colorpicker.painter.PalettePainter;

public class ColorPickerView extends View implements ColorObservable, BrightnessProvider {
    private final List<ColorObserver> observers = new ArrayList<>();
    private PalettePainter palettePainter = new DefaultPalettePainter();
    private IndicatorPainter indicatorPainter = new DefaultIndicatorPainter();
    private final PointF indicatorPosition = new PointF();
    private final float[] hsv = {0f, 0f, 1f};
    private float brightness = 1f;
    private int color = Color.WHITE;
    private boolean touching;
    private final int edge;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edge = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPalettePainter(PalettePainter painter) {
        palettePainter = painter != null ? painter : new DefaultPalettePainter();
        invalidate();
    }

    public void setIndicatorPainter(IndicatorPainter painter) {
        indicatorPainter = painter != null ? painter : new DefaultIndicatorPainter();
        invalidate();
    }

    @Override
    public int getColor() {
        return color;
    }

    /** Shows the given colour: the marker moves to its hue and saturation. Observers are not told. */
    public void setColor(int color) {
        this.color = color;
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = Math.max(0f, Math.min(1f, brightness));
        invalidate();
    }

    @Override
    public void subscribe(ColorObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }

    private int radius() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h) / 2 - edge);
    }

    private int centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private int centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (240 * getResources().getDisplayMetrics().density);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defaultSize : MeasureSpec.getSize(widthMeasureSpec);
        int h = resolveSize(w, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && h < w) w = h;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int r = radius();
        int cx = centerX();
        int cy = centerY();
        palettePainter.drawPalette(this, canvas, r, cx, cy);
        double angle = Math.toRadians(hsv[0]);
        float distance = hsv[1] * r;
        indicatorPosition.set((float) (cx + distance * Math.cos(angle)), (float) (cy - distance * Math.sin(angle)));
        indicatorPainter.drawIndicator(this, canvas, indicatorPosition, color, touching);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                touching = true;
                pick(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                pick(event.getX(), event.getY());
                touching = false;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        int r = radius();
        if (r <= 0) return;
        float dx = x - centerX();
        float dy = centerY() - y;
        double distance = Math.min(Math.hypot(dx, dy), r);
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) hue += 360f;
        hsv[0] = hue;
        hsv[1] = (float) (distance / r);
        hsv[2] = brightness;
        int picked = Color.HSVToColor(hsv);
        invalidate();
        if (picked == color) return;
        color = picked;
        for (ColorObserver observer : new ArrayList<>(observers)) observer.onColor(picked);
    }

    /** White ring with the colour inside. */
    private static final class DefaultIndicatorPainter implements IndicatorPainter {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void drawIndicator(ColorPickerView view, Canvas canvas, PointF position, int color, boolean isTouch) {
            float density = view.getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(position.x, position.y, (isTouch ? 14 : 12) * density, paint);
            paint.setColor(color);
            canvas.drawCircle(position.x, position.y, (isTouch ? 11 : 9) * density, paint);
        }
    }
}
