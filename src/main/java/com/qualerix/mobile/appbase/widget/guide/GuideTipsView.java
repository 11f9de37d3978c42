package com.qualerix.mobile.appbase.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.guide.shape.Rect;
import com.qualerix.mobile.appbase.widget.guide.shape.Shape;
import com.qualerix.mobile.appbase.widget.guide.target.Target;
import com.qualerix.mobile.appbase.widget.guide.target.ViewTarget;
import com.qualerix.mobile.base.utils.SizeUtils;

/**
 * @Description: 定制引导类
 */
public class GuideTipsView extends RelativeLayout {

    private boolean isLayoutCompleted;

    private Target targetView;               //target view that the material view will focus
    private Shape targetShape;               //focus area's shape

    private Canvas canvas;
    private Bitmap bitmap;

    private Paint eraser;
    /**
     * ARGB: black with alpha 0x70, about 44% opaque.
     */
    private int maskColor = 0x70000000;

    private int height;                     //material view's height
    private int width;                      //material view's width

    /**
     * Set to 5dp in the constructor; passed to the focus shape so the hole is a little larger than
     * the target.
     */
    private int padding;                    //padding: px

    private Handler mHandler;

    private boolean dismissOnTouch;         //dismiss this view when it is touched
    private boolean isPerformClick;         //perform click on the target when the focus area is touched

    private RelativeLayout guiderootLayer;  //root layer
    private TextView textViewInfo;        //material view's info text

    /**
     * onDraw draws nothing while this is false; show() sets it.
     */
    public boolean isReady; //its material view is ready to be drawn

    private GuideTipsDismissListener mGuideTipsDismissListener;

    public GuideTipsView(Context context) {
        this(context, null);
    }

    public GuideTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //init
        padding = SizeUtils.dp2px(5);
        // Bound to the main looper so visibility changes and removal always run on the UI thread,
        // after the current event finishes.
        mHandler = new Handler(Looper.getMainLooper());

        init();
    }


    /**
     * @Description: make the baseview can be visibility when the layout completed
     */
    private void init() {
        // A ViewGroup skips onDraw by default; without this the mask is never drawn.
        setWillNotDraw(false);
        // Stays invisible until show() posts the change to VISIBLE.
        setVisibility(INVISIBLE);
        isReady = false;
        dismissOnTouch = false;
        isLayoutCompleted = false;
        isPerformClick = false;
        eraser = new Paint();
        eraser.setColor(0xFFFFFFFF);
        // CLEAR makes the shape drawn with this paint wipe the mask pixels to transparent, which
        // cuts the focus hole. The colour has no effect under CLEAR.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Inflated without a parent, so setGuideLayer supplies its own layout params.
        guiderootLayer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.common_guide_tips, null);
        textViewInfo = guiderootLayer.findViewById(R.id.common_guide_tips_text);

        // The target's position is only valid after layout. A y of 0 is taken as "not placed yet".
        // isLayoutCompleted and the self-removal make setGuideLayer run at most once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                targetShape.reCalculateAll();
                if (targetShape != null) {
                    if (targetShape.getPoint().y != 0 && !isLayoutCompleted) {
                        setGuideLayer();
                        removeOnGlobalLayoutListener(GuideTipsView.this, this);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady) { //isReady 设置为true时执行onDraw方法
            return;
        }

        // The mask bitmap is sized to the whole screen, not to this view, and is reused across
        // draws; an older bitmap is recycled before a new one replaces it.
        if (this.bitmap == null || canvas == null) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            this.bitmap = Bitmap.createBitmap(SizeUtils.getWidth(), SizeUtils.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap);
        }
        // Clearing first keeps the mask at exactly maskColor; filling a translucent colour over
        // the previous frame would darken it on every draw.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvas.drawColor(this.maskColor);
        this.targetShape.draw(this.canvas, this.eraser, this.padding);
        canvas.drawBitmap(this.bitmap, 0, 0, null);
    }


    /**
     * Every touch is handled here, so nothing under the overlay receives it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean inTarget = targetShape.isTouchOnFocus(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (inTarget && isPerformClick) {
                    targetView.getView().setPressed(true);
                    targetView.getView().invalidate();
                }
                // Returning true on DOWN is needed to receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                // A touch inside the focus area always dismisses; dismissOnTouch only adds touches
                // outside it. With it false, touches outside do nothing.
                if (inTarget || dismissOnTouch) {
                    dismiss(false);
                }
                if (inTarget && isPerformClick) {
                    // dismiss is posted, so the click runs while the overlay is still attached.
                    // The press state is set and cleared only to show feedback.
                    targetView.getView().performClick();
                    targetView.getView().setPressed(true);
                    targetView.getView().invalidate();
                    targetView.getView().setPressed(false);
                    targetView.getView().invalidate();
                }
                return true;
        }
        // Other actions, such as MOVE and CANCEL, go to the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Adds this view to the Activity's DecorView and shows it.
     *
     * @param container the Activity whose DecorView holds this view
     */
    private void show(Activity container) {
        ((ViewGroup) container.getWindow().getDecorView()).addView(this);
        // isReady must be true before the posted VISIBLE takes effect, or the first draw would be
        // empty.
        setReady(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 隐藏新手引导提示
     *
     * @param explicitly 为 true 时不回调隐藏监听
     */
    public void dismiss(final boolean explicitly) {
        // Posted, so it can be called from inside onTouchEvent without removing this view in the
        // middle of its own event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                removeMaterialView();
                if (!explicitly) {
                    callbackDismiss();
                }
            }
        });
    }

    /**
     * remove GuideTipsView from its parent
     */
    private void removeMaterialView() {
        // A view that was never shown or is already removed has no parent; the check keeps a
        // second call from failing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }


    private void setGuideLayer() {
        /**
         * 对布局中的控件进行位置重新定位
         */

        isLayoutCompleted = true;
        // addView throws if the child still has a parent, so the layer is detached first.
        if (guiderootLayer.getParent() != null) {
            ((ViewGroup) guiderootLayer.getParent()).removeView(guiderootLayer);
        }

        // 提示区域靠右对齐，顶部位于挖孔区域中心高度
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Top margin = target y + half its height. Right margin = screen width - 25dp - target x,
        // which puts the layer's right edge 25dp right of the target's left edge. Example: screen
        // 1080, 25dp = 75px, target x 900 gives a right margin of 105.
        lp.setMargins(0, targetShape.getPoint().y + targetShape.getHeight() / 2, SizeUtils.getWidth() - SizeUtils.dp2px(25) - targetShape.getPoint().x, 0);
        guiderootLayer.setLayoutParams(lp);
        guiderootLayer.postInvalidate();
        addView(guiderootLayer);

        guiderootLayer.setVisibility(VISIBLE);
    }

    private void setReady(boolean ready) {
        this.isReady = ready;
    }

    /**
     * 隐藏回调
     */
    private void callbackDismiss() {
        if (mGuideTipsDismissListener != null) {
            mGuideTipsDismissListener.onDismiss();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Material Builder, for create Material View more easy
     */
    public static class Builder {

        private Activity activity;
        private GuideTipsView mGuideTipsView;

        private Builder() {

        }

        /**
         * create mGuideTipsView by Activity
         * <p/>
         * activity Context
         *
         * @return Builder
         */
        public Builder apply(Activity activity) {
            this.activity = activity;
            this.mGuideTipsView = new GuideTipsView(activity);
            return this;
        }


        /**
         * let the mGuideTipsView focus on target, which means a transparent RECT area on material view
         * <p/>
         * targetView the view that will be focused
         *
         * @return Builder
         */
        public Builder setTarget(View targetView) {
            mGuideTipsView.targetView = new ViewTarget(targetView);
            return this;
        }

        /**
         * add Text on mGuideTipsView under the shape
         * <p/>
         * setInfoText Info text under focus point
         *
         * @return Builder
         */
        public Builder setInfoText(String infoText) {
            mGuideTipsView.textViewInfo.setText(infoText);
            return this;
        }


        /**
         * dismiss the mGuideTipsView when user click it, don't effect perform click
         *
         * @param b set true if you wan't the mGuideTipsView click to dismiss itself
         * @return Builder
         */
        public Builder dismissOnTouch(boolean b) {
            mGuideTipsView.dismissOnTouch = b;
            return this;
        }


        /**
         * manually set if the target view will perform click when the shape is touched
         * <p/>
         * true if you want to perform click
         *
         * @return Builder
         */
        public Builder performClick(boolean b) {
            mGuideTipsView.isPerformClick = b;
            return this;
        }

        /**
         * set material view's overlay color
         *
         * @return Builder
         */
        public Builder masterColor(@ColorInt int color) {
            mGuideTipsView.maskColor = color;
            return this;
        }


        /**
         * Listener Called when materialView is dismissed
         *
         * @return Builder
         */
        public Builder dismissListener(GuideTipsDismissListener listener) {
            mGuideTipsView.mGuideTipsDismissListener = listener;
            return this;
        }


        /**
         * build the mGuideTipsView, return the mGuideTipsView without showing it, use it when you want to show it by yourself
         *
         * @return GuideTipsView
         */
        public GuideTipsView build() {
            // Needs setTarget to have been called; the shape is built from the target and padding.
            mGuideTipsView.targetShape = new Rect(mGuideTipsView.targetView, mGuideTipsView.padding);
            return mGuideTipsView;
        }


        /**
         * show material view on Target
         *
         * @return GuideTipsView
         */
        public GuideTipsView show() {
            // Calls build() itself; calling build() before show() builds the shape a second time.
            build().show(activity);
            return mGuideTipsView;
        }

    }

    /**
     * Called when mGuideTipsView is dismissed,
     */
    public interface GuideTipsDismissListener {
        void onDismiss();
    }

}
