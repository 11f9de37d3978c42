/*
 * Draws thirteen selector-backed dots, twelve on a ring and one in the centre, and lights them one
 * by one with a blink, then clears them all and starts over. The steps form a chain on the
 * main-looper handler. dotAnimTask flashes the dot at currentIndex, and the end of that flash
 * animation posts dotAnimTask again. After the last dot, resetTask clears the selection and posts
 * the next round. pause breaks the chain by removing posted tasks and pausing the animator, resume
 * reposts it, and release ends it for good by nulling the handler.
 */
package com.qualerix.mobile.binder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.DensityUtils;

/**
 * 星星 层
 *
 */
public class StarLayout extends ViewGroup {
  /**
   * 默认 点R
   */
  private static final int DEFAULT_DOT_R = DensityUtils.dp2px(5.0F);

  /**
   * 点R
   */
  private int dotR = DEFAULT_DOT_R;

  /**
   * 半径
   */
  private double radius;

  /**
   * 当前 index
   */
  private int currentIndex;

  /**
   * 标志位 是否正在播放动画
   */
  private boolean animating;

  /**
   * 暂停标志位
   */
  private boolean paused;

  /**
   * 做一次高亮动画 View
   */
  private ValueAnimator flashAnimator;

  /**
   * handler
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * 每个点 的动画task
   */
  private Runnable dotAnimTask = new Runnable() {
    @Override
    public void run() {
      // A paused run posts nothing further, so the chain restarts only through startAnimation.
      if (paused) {
        LogUtil.debug(" Dot AnimTask but isPause=" + paused + " ;pauseAnimation ");
      } else {
        View view = getChildAt(currentIndex);
        LogUtil.debug("Dot AnimTask is called index=" + currentIndex);
        // Indices 0 to 12 each get one flash, the centre dot last; the run at index 13 only
        // resets, and its getChildAt(13) result goes unused.
        if (currentIndex <= 12) {
          currentIndex++;
          flashDot(view);
        } else {
          currentIndex = 0;
          resetAllDots();
        }
      }
    }
  };
  /**
   * Clears the selected state of every dot, then restarts the chain at index 0 after the usual 300
   * ms.
   */
  Runnable resetTask = new Runnable() {
    @Override
    public void run() {
      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        if (child != null) child.setSelected(false);
      }
      scheduleNext();
    }
  };

  public StarLayout(Context context) {
    this(context, null);
  }

  public StarLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StarLayout);
    initView(ta);
    ta.recycle();
  }

  /**
   * 初始化
   */
  private void initView(TypedArray ta) {
    dotR = ta.getDimensionPixelSize(R.styleable.StarLayout_dotR, DEFAULT_DOT_R);
    LogUtil.debug("StarLayout initView  dotR=" + dotR);
    addDots();
  }

  /**
   * 12个点顺序布局
   */
  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    LogUtil.info(" startLayout onLayout changed =" + changed);
    if (changed) {
      // Same ring geometry as SnakeLayout: for a 100 px width and dotR 5, radius is 45, dot 0 sits
      // at (45, 0) and dot 6 at (45, 90).
      radius = 0.5 * getWidth() - dotR;
      for (int i = 0; i < 12; i++) {
        View view = getChildAt(i);
        int x = (int) (radius * (1.0 + Math.sin(Math.PI * i * 30 / 180)));
        int y = (int) (radius * (1.0 - Math.cos(Math.PI * i * 30 / 180)));

        int left = x;
        int top = y;
        int right = left + dotR * 2;
        int bottom = top + dotR * 2;

        LogUtil.debug("x=" + x + " y=" + y + "  半径=" + r + " left =" + left + " top=" + top + " right=" + right + " bottom=" + bottom + " index=" + i);

        view.layout(left, top, right, bottom);
      }
      // Child 12 goes to the centre; startAnimation runs on every changed layout but does nothing
      // while animating is set.
      getChildAt(12).layout((int) radius, (int) radius, (int) radius + dotR * 2, (int) radius + dotR * 2);
      startAnimation();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    release();
  }

  /**
   * 暂停动画
   */
  public void pause() {
    LogUtil.debug("🚫 pause is called ");
    // Removing both tasks and pausing the animator stops every path that could post the next step;
    // animating is cleared so resume can start again.
    handler.removeCallbacks(dotAnimTask);
    handler.removeCallbacks(resetTask);
    if (flashAnimator != null) {
      flashAnimator.pause();
    }
    paused = true;
    animating = false;
  }

  /**
   * 回复动画
   */
  public void resume() {
    LogUtil.debug("😊 resume is called ");
    paused = false;
    // The chain resumes from currentIndex, which already points past the dot whose flash was
    // paused; that paused flash is not resumed, and the pause listener has left its dot lit.
    startAnimation();
  }

  /**
   * 清除handler
   */
  public void release() {
    // Leaves paused false but nulls the handler, so scheduleNext does nothing from then on and no
    // later resume can restart the chain.
    paused = false;
    animating = false;
    if (handler != null) {
      handler.removeCallbacks(dotAnimTask);
      handler.removeCallbacks(resetTask);
      // Nulled before the animator is cancelled below, because cancel also fires onAnimationEnd,
      // whose scheduleNext then finds no handler and posts nothing.
      handler = null;
    }
    for (int i = 0, count = getChildCount(); i < count; i++) {
      View v = getChildAt(i);
      if (v != null) v.setSelected(false);
    }
    if (flashAnimator != null) {
      flashAnimator.cancel();
      flashAnimator = null;
    }
  }

  /**
   * 添加点
   */
  private void addDots() {
    for (int i = 0; i < 13; i++) {
      ImageView imageView = new ImageView(getContext());
      imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.common_star_shape_selector));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LayoutParams lp = new LayoutParams(dotR * 2, dotR * 2);
      imageView.setLayoutParams(lp);
      addView(imageView);
    }
  }

  /**
   * 开始动画
   */
  private void startAnimation() {
    if (animating) {
      // running do nothing
      LogUtil.warn("starLayout is running do nothing");
    } else {
      this.animating = true;
      scheduleNext();
    }
  }

  private void scheduleNext() {
    if (handler != null) {
      // Every step waits 300 ms, so a full round takes 13 × (300 + 1000) ms for the dots plus 300
      // and 200 ms for the reset, 17400 ms in all.
      handler.postDelayed(dotAnimTask, 300);
    }
  }


  /**
   * 执行一遍高亮动画
   */
  private void flashDot(final View dot) {
    if (dot == null) {
      LogUtil.error("💔 flashingDot is called but view is null");
      return;
    }
    // Counts 0 to 5 over 1000 ms; odd values select the dot and even ones deselect it, so it
    // lights three times and ends at 5, staying selected until resetTask.
    flashAnimator = ValueAnimator.ofInt(0, 5);
    flashAnimator.setDuration(1000);
    flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        final int value = (int) animation.getAnimatedValue();
        // Value 0 is skipped, leaving the dot unchanged for the first frames.
        if (value != 0) {
          if (value % 2 == 0) {
            if (dot.isSelected()) dot.setSelected(false);
          } else {
            if (!dot.isSelected()) dot.setSelected(true);
          }
        }
      }
    });
    flashAnimator.addPauseListener(new Animator.AnimatorPauseListener() {
      @Override
      public void onAnimationPause(Animator animation) {
        LogUtil.debug("🚫 flashingDot onAnimationPause");
        // A paused flash leaves its dot selected rather than stopping mid-blink.
        dot.setSelected(true);
      }

      @Override
      public void onAnimationResume(Animator animation) {
      }
    });
    flashAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LogUtil.debug("👌 flashingDot onAnimationEnd");
        // Posting the next step from the end callback makes each flash finish before the next dot
        // starts.
        scheduleNext();
      }
    });
    flashAnimator.start();
  }

  /**
   * 重置所有点的状态为初始状态
   */
  private void resetAllDots() {
    LogUtil.debug("😊 resetAllDot is called ");
    // Together with the 300 ms before this task ran, the last dot stays lit 500 ms after its flash
    // before all dots are cleared.
    handler.postDelayed(resetTask, 200);
  }
}
