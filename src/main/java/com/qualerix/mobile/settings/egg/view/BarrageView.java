/*
 * Spawns coloured lines of text at random intervals and slides each one from right to left across
 * the view, removing it when its animation ends. The loop runs through BarrageHandler. Becoming
 * visible posts message 0, each handled message spawns one item and reposts itself after 0 to 999
 * ms, and going GONE removes the pending messages. spawnBarrage picks a random text, size, colour,
 * duration and row, addBarrageView places the TextView in that row, and animateBarrage moves it.
 * setData must supply a non-empty list before the view becomes visible, since spawning indexes
 * into it.
 */
package com.qualerix.mobile.settings.egg.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.lib.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends RelativeLayout {

    private BarrageHandler handler = new BarrageHandler();
    private Random random = new Random(System.currentTimeMillis());

    private int maxDuration = 10000;
    private int minDuration = 6000;
    private Context context;
    private int messageCount;
    private int maxTextSize = 30;
    private int minTextSize = 15;
    /**
     * measuredHeight, lineHeight and lineCount are filled lazily on a spawn while lineCount is
     * still 0.
     */
    private int measuredHeight = 0;
    private int lineHeight = 0;
    private int lineCount = 0;

    private List<String> messages = new ArrayList<>();

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * A null or empty list is ignored and the previous list is kept. The list is stored by
     * reference with its size cached, so later changes to it are not seen in messageCount.
     */
    public void setData(List<String> messages) {
        if (!CollectionUtils.isEmpty(messages)) {
            this.messages = messages;
            messageCount = messages.size();
        }
    }

    private void spawnBarrage() {
        final BarrageItem item = new BarrageItem();
        String message = messages.get((int) (Math.random() * messageCount));
        // Truncation gives whole sizes 15 to 29. For example, a random value of 0.5 yields 15 + 15
        // × 0.5 = 22.5, which is cast to 22.
        int textSize = (int) (minTextSize + (maxTextSize - minTextSize) * Math.random());
        item.view = new TextView(context);
        item.view.setText(message);
        item.view.setTextSize(textSize);
        item.view.setTextColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        item.textWidth = (int) measureTextWidth(item, message, textSize);
        // Same scheme as the size, giving 6000 to 9999 ms. A random value of 0.5 gives 8000 ms.
        item.duration = (int) (minDuration + (maxDuration - minDuration) * Math.random());
        if (lineCount == 0) {
            measuredHeight = this.getMeasuredHeight();
            lineHeight = this.getLineHeight();
            // 控件的高度 / 文字的高度 = 可以显示弹幕的最大行数
            lineCount = measuredHeight / lineHeight;
        }
        System.out.println(lineCount + " " + lineHeight);
        // Rows are whole line heights, and nextInt needs a positive bound, so the view must be at
        // least one line tall. For example, a 600 px view with 40 px lines gives 15 rows and
        // margins of 0 to 560.
        int topMargin = random.nextInt(lineCount) * lineHeight;
        item.topMargin = topMargin;
        addBarrageView(item);
    }


    /*
   * 添加TextView
   * 并且启动属性动画
   * */
    private void addBarrageView(final BarrageItem item) {
        // 控件宽
        int viewWidth = this.getRight() - this.getLeft()
                - this.getPaddingLeft();

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = item.topMargin;
        addView(item.view, params);
        animateBarrage(item, viewWidth);
    }

    /*
    * 启动属性动画,
    * 水平移动
    * */
    private void animateBarrage(final BarrageItem item, int viewWidth) {
        // translationX is relative to the child's laid-out left edge. Starting at viewWidth puts
        // the text just past the right side, and ending at minus textWidth carries its whole
        // measured width beyond the left.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(item.view,
                "translationX", viewWidth, -item.textWidth)
                .setDuration(item.duration);
        translationX.setInterpolator(new DecelerateInterpolator());
        translationX.start();
        translationX.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                item.view.clearAnimation();
                // Removing finished views keeps the child count from growing with every spawned
                // item.
                removeView(item.view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }


    class BarrageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This is the delay before the next spawn, 0 to 999 ms, so items arrive at uneven
            // intervals.
            int time = (int) (1000 * Math.random());
            spawnBarrage();
            sendEmptyMessageDelayed(0, time);
        }
    }


    /* 获取文本的宽度 */
    public float measureTextWidth(BarrageItem item, String text, float textSize) {
        Rect bounds = new Rect();
        item.view.getPaint().getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Sizes the rows so each one is tall enough for any text size spawnBarrage can pick. It reads
     * the first message, so the list must be non-empty.
     */
    private int getLineHeight() {
        BarrageItem item = new BarrageItem();
        String message = this.messages.get(0);
        item.view = new TextView(this.context);
        item.view.setText(message);
        item.view.setTextSize(this.maxTextSize);
        // The font's line height at the largest text size, so an empty first message still gives
        // a line.
        return item.view.getLineHeight();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE removes queued spawns and ends the loop. Other values such as INVISIBLE leave the
        // loop as it is.
        if (visibility == View.GONE) {
            handler.removeMessages(0);
        } else if (visibility == View.VISIBLE) {
            handler.sendEmptyMessage(0);
        }
    }
}
