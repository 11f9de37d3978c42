package com.qualerix.mobile.settings.app.egg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕: 显示时每隔不到一秒从右边放出一条随机的消息, 随机字号、颜色和行, 匀速移到左边外后移除.
 */
public class BarrageView extends RelativeLayout {

    private static final int MIN_TEXT_SIZE = 15;
    private static final int MAX_TEXT_SIZE = 30;
    /** 每秒移动的像素 */
    private static final int MIN_SPEED = 150;
    private static final int MAX_SPEED = 300;

    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            spawnBarrage();
            handler.postDelayed(this, random.nextInt(1000));
        }
    };
    private List<String> messages = new ArrayList<>();

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> messages) {
        if (messages != null && !messages.isEmpty()) {
            this.messages = messages;
        }
    }

    private void spawnBarrage() {
        int width = getWidth() - getPaddingLeft();
        if (messages.isEmpty() || width <= 0 || getHeight() <= 0) {
            return;
        }
        BarrageItem item = new BarrageItem();
        item.text = messages.get(random.nextInt(messages.size()));
        item.textSize = MIN_TEXT_SIZE + random.nextInt(MAX_TEXT_SIZE - MIN_TEXT_SIZE + 1);
        item.textColor = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        item.moveSpeed = MIN_SPEED + random.nextInt(MAX_SPEED - MIN_SPEED + 1);
        item.textView = new TextView(getContext());
        item.textView.setText(item.text);
        item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        item.textView.setTextColor(item.textColor);
        item.textView.setSingleLine(true);
        item.textMeasuredWidth = (int) item.textView.getPaint().measureText(item.text);
        // 控件的高度 / 一行的高度 = 可以显示弹幕的行数
        int lineHeight = item.textView.getLineHeight();
        int lineCount = Math.max(1, getHeight() / Math.max(1, lineHeight));
        item.verticalPos = random.nextInt(lineCount) * lineHeight;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.topMargin = item.verticalPos;
        addView(item.textView, params);
        animateBarrage(item, width);
    }

    private void animateBarrage(final BarrageItem item, int width) {
        int distance = width + item.textMeasuredWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(item.textView, "translationX", width, -item.textMeasuredWidth);
        animator.setDuration(distance * 1000L / item.moveSpeed);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item.textView);
            }
        });
        animator.start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        handler.removeCallbacks(spawn);
        if (visibility == View.VISIBLE) {
            handler.post(spawn);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(spawn);
        super.onDetachedFromWindow();
    }
}
