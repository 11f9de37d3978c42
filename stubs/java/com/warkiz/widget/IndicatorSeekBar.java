// Stand-in for com.warkiz.widget.IndicatorSeekBar (IndicatorSeekBar library, not served by any
// registry). A seek bar that draws its track, ticks with texts under them, the thumb, and an indicator
// (bubble) above the thumb. The private fields mShowIndicatorType (0 = no indicator) and mIndicator keep
// these names because app code writes them by reflection.
// XML attributes are read by name (any namespace): isb_min, isb_max, isb_progress (float),
// isb_ticks_count (int), isb_show_indicator (int, 0 = none), isb_indicator_content_layout (layout
// reference: the indicator's content view), isb_thumb_color, isb_track_progress_color,
// isb_track_background_color, isb_tick_texts_color (colors).
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class IndicatorSeekBar extends View {
    private int mShowIndicatorType = 1;
    private Indicator mIndicator;

    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private int mTicksCount = 0;
    private String[] mTickTexts;
    private OnSeekChangeListener mListener;
    private boolean mTracking;

    private int mThumbColor = 0xFF1F7BFF;
    private int mProgressColor = 0xFF1F7BFF;
    private int mTrackColor = 0xFFD7D7D7;
    private int mTickTextColor = Color.GRAY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;
    private final float mTickRadius;
    private final int mGap;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = SizeUtils.dp2px(context, 9);
        mTrackHeight = SizeUtils.dp2px(context, 3);
        mTickRadius = SizeUtils.dp2px(context, 3);
        mGap = SizeUtils.dp2px(context, 6);
        mTextPaint.setTextSize(SizeUtils.sp2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int contentLayout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null) continue;
                switch (name) {
                    case "isb_min": mMin = attrs.getAttributeFloatValue(i, mMin); break;
                    case "isb_max": mMax = attrs.getAttributeFloatValue(i, mMax); break;
                    case "isb_progress": mProgress = attrs.getAttributeFloatValue(i, mProgress); break;
                    case "isb_ticks_count": mTicksCount = attrs.getAttributeIntValue(i, mTicksCount); break;
                    case "isb_show_indicator": mShowIndicatorType = attrs.getAttributeIntValue(i, mShowIndicatorType); break;
                    case "isb_indicator_content_layout": contentLayout = attrs.getAttributeResourceValue(i, 0); break;
                    case "isb_thumb_color": mThumbColor = color(attrs, i, mThumbColor); break;
                    case "isb_track_progress_color": mProgressColor = color(attrs, i, mProgressColor); break;
                    case "isb_track_background_color": mTrackColor = color(attrs, i, mTrackColor); break;
                    case "isb_tick_texts_color": mTickTextColor = color(attrs, i, mTickTextColor); break;
                    default: break;
                }
            }
        }
        if (mMax < mMin) mMax = mMin;
        mProgress = clamp(mProgress);
        if (contentLayout != 0) {
            mIndicator = new Indicator(LayoutInflater.from(context).inflate(contentLayout, null, false));
        } else {
            mIndicator = new Indicator(context, mThumbColor, Indicator.defaultTextColor());
        }
        updateIndicatorText();
    }

    private int color(AttributeSet attrs, int index, int def) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            try {
                return getResources().getColor(res);
            } catch (RuntimeException e) {
                return def;
            }
        }
        return attrs.getAttributeIntValue(index, def);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public synchronized void setMin(float min) {
        mMin = min;
        if (mMax < mMin) mMax = mMin;
        mProgress = clamp(mProgress);
        updateIndicatorText();
        requestLayout();
        invalidate();
    }

    public synchronized void setMax(float max) {
        mMax = max;
        if (mMin > mMax) mMin = mMax;
        mProgress = clamp(mProgress);
        updateIndicatorText();
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public synchronized void setProgress(float progress) {
        mProgress = clamp(progress);
        updateIndicatorText();
        notifySeeking(false);
        invalidate();
    }

    public int getTickCount() {
        return mTicksCount;
    }

    public void setTickCount(int tickCount) {
        if (tickCount < 0 || tickCount > 50) throw new IllegalArgumentException("the tick count must be in 0..50");
        mTicksCount = tickCount;
        requestLayout();
        invalidate();
    }

    public void customTickTexts(String[] tickTexts) {
        mTickTexts = tickTexts;
        requestLayout();
        invalidate();
    }

    private float clamp(float p) {
        return Math.max(mMin, Math.min(mMax, p));
    }

    private boolean showIndicator() {
        return mShowIndicatorType != 0 && mIndicator != null && mIndicator.getContentView() != null;
    }

    private boolean hasTickTexts() {
        return mTickTexts != null && mTickTexts.length > 0;
    }

    private void updateIndicatorText() {
        if (mIndicator != null) mIndicator.setProgressText(String.valueOf(Math.round(mProgress)));
    }

    private int indicatorHeight(int availableWidth) {
        if (!showIndicator()) return 0;
        View content = mIndicator.getContentView();
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(availableWidth, 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight() + mGap;
    }

    private float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = SizeUtils.dp2px(getContext(), 200);
        }
        int content = (int) (getPaddingTop() + indicatorHeight(width) + mThumbRadius * 2
                + (hasTickTexts() ? mGap + textHeight() : 0) + getPaddingBottom() + 0.5f);
        setMeasuredDimension(width, resolveSize(content, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float fraction() {
        return mMax > mMin ? (mProgress - mMin) / (mMax - mMin) : 0f;
    }

    private float thumbX() {
        return trackLeft() + (trackRight() - trackLeft()) * fraction();
    }

    private float trackY() {
        return getPaddingTop() + indicatorHeight(getWidth()) + mThumbRadius;
    }

    private float tickX(int index) {
        if (mTicksCount < 2) return trackLeft();
        return trackLeft() + (trackRight() - trackLeft()) * index / (mTicksCount - 1);
    }

    private int nearestTick() {
        if (mTicksCount < 2) return 0;
        return Math.round(fraction() * (mTicksCount - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float x = thumbX();
        float alpha = isEnabled() ? 1f : 0.4f;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mTrackHeight);
        mPaint.setColor(mTrackColor);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setColor(mProgressColor);
        mPaint.setAlpha((int) (255 * alpha));
        canvas.drawLine(trackLeft(), y, x, y, mPaint);
        for (int i = 0; i < mTicksCount; i++) {
            float tx = tickX(i);
            mPaint.setColor(tx <= x ? mProgressColor : mTrackColor);
            mPaint.setAlpha((int) (255 * alpha));
            canvas.drawCircle(tx, y, mTickRadius, mPaint);
        }
        if (hasTickTexts()) {
            mTextPaint.setColor(mTickTextColor);
            float baseline = y + mThumbRadius + mGap - mTextPaint.getFontMetrics().ascent;
            int n = mTickTexts.length;
            for (int i = 0; i < n; i++) {
                String t = mTickTexts[i];
                if (t == null) continue;
                float tx = mTicksCount >= 2 && i < mTicksCount ? tickX(i)
                        : (n == 1 ? (trackLeft() + trackRight()) / 2 : trackLeft() + (trackRight() - trackLeft()) * i / (n - 1));
                float half = mTextPaint.measureText(t) / 2;
                tx = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, tx));
                canvas.drawText(t, tx, baseline, mTextPaint);
            }
        }
        mPaint.setColor(mThumbColor);
        mPaint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        if (showIndicator()) {
            View content = mIndicator.getContentView();
            int h = indicatorHeight(getWidth()) - mGap;
            int w = content.getMeasuredWidth();
            content.layout(0, 0, w, h);
            float left = Math.max(0, Math.min(getWidth() - w, x - w / 2f));
            int save = canvas.save();
            canvas.translate(left, getPaddingTop());
            content.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                mTracking = true;
                if (mListener != null) mListener.onStartTrackingTouch(this);
                seekTo(event.getX());
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mTracking) seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!mTracking) return false;
                mTracking = false;
                if (mTicksCount > 2) {
                    // more than the two end ticks: settle on the nearest one
                    float snapped = mMin + (mMax - mMin) * nearestTick() / (mTicksCount - 1);
                    if (snapped != mProgress) {
                        mProgress = snapped;
                        updateIndicatorText();
                        notifySeeking(true);
                    }
                }
                if (mListener != null) mListener.onStopTrackingTouch(this);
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

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        float f = width <= 0 ? 0 : (x - trackLeft()) / width;
        f = Math.max(0f, Math.min(1f, f));
        float p = mMin + (mMax - mMin) * f;
        if (p != mProgress) {
            mProgress = p;
            updateIndicatorText();
            notifySeeking(true);
            invalidate();
        }
    }

    private void notifySeeking(boolean fromUser) {
        if (mListener == null) return;
        SeekParams params = new SeekParams(this);
        params.progressFloat = mProgress;
        params.progress = Math.round(mProgress);
        params.fromUser = fromUser;
        params.thumbPosition = nearestTick();
        if (mTickTexts != null && params.thumbPosition < mTickTexts.length) {
            params.tickText = mTickTexts[params.thumbPosition];
        }
        mListener.onSeeking(params);
    }
}
