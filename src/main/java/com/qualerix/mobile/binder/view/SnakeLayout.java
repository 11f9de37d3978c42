/*
 * Draws 26 dot images in two overlapping rings of twelve plus two centre dots, and plays a
 * repeating fade wave over the second set. The constructor reads the dot radius and adds the dots;
 * onLayout then positions them and starts the loop. startLoop and animateDots run rounds one after
 * another, with each round's last animator starting the next. The paused, loopRunning and
 * roundInFlight flags are shared between the public pause, resume and clearAnimations calls and
 * the animator callbacks.
 */
package com.qualerix.mobile.binder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小蛇 动画
 *
 */
public class SnakeLayout extends ViewGroup {

  /**
   * 默认 点R
   */
  private static final int defaultDotR = DensityUtils.dp2px(5.0F);

  /**
   * 点R
   */
  private int dotR = defaultDotR;

  /**
   * 半径
   */
  private double radius;

  /**
   * 是否正在loop
   */
  private boolean loopRunning;

  /**
   * 暂停标志位
   */
  private boolean paused;

  /**
   * 当前一轮动画是否仍在播放
   */
  private boolean roundInFlight;

  /**
   * 点容器
   */
  private List<View> dotViews = new ArrayList<>();

  /**
   * handler
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public SnakeLayout(Context context) {
    this(context, null);
  }

  public SnakeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SnakeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Reads the same StarLayout styleable that StarLayout uses, so one attribute sets dotR for
    // both; recycle must come after initView, which reads the array.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StarLayout);
    initView(ta);
    ta.recycle();
  }

  /**
   * 初始化操作
   */
  private void initView(TypedArray ta) {
    dotR = ta.getDimensionPixelSize(R.styleable.StarLayout_dotR, defaultDotR);
    LogUtil.debug("SnakeLayout initView  dotR=" + dotR);
    addDots();
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    LogUtil.info(" SnakeLayout onLayout changed =" + changed);
    if (changed) {
      // radius is the distance from the ring's centre to a dot's top-left corner, leaving room for
      // one dot diameter; for a 100 px width and dotR 5 it is 45.
      radius = 0.5 * getWidth() - dotR;

      // Expects the 26 children added by addDots; children 12 and 25 go to the centre, and the
      // rest go to twelve ring positions.
      for (int i = 0; i < 26; i++) {

        View view = getChildAt(i);
        int x;
        int y;
        int left;
        int top;
        int right;
        int bottom;
        if (i == 12 || i == 25) {
          left = (int) radius;
          top = (int) radius;
          right = (int) radius + dotR * 2;
          bottom = (int) radius + dotR * 2;
        } else {
          // the second ring of dots reuses the first ring's positions
          int pos = i;
          // Children 13 to 24 map to ring positions 0 to 11, so each lies on top of its twin from
          // the first set and, being added later, is drawn over it.
          if (i >= 13) {
            pos = i - 13;
          }
          // Positions step 30 degrees clockwise from the top: with radius 45, position 0 gives
          // (45, 0) and position 6 gives (45, 90).
          x = (int) (radius * (1.0 + Math.sin(Math.PI * pos * 30 / 180)));
          y = (int) (radius * (1.0 - Math.cos(Math.PI * pos * 30 / 180)));

          left = x;
          top = y;
          right = left + dotR * 2;
          bottom = top + dotR * 2;

          LogUtil.debug("x=" + x + " y=" + y + "  半径=" + r + " left =" + left + " top=" + top + " right=" + right + " bottom=" + bottom + " index=" + i);
        }
        view.layout(left, top, right, bottom);
      }

      // Only the first changed layout starts the loop; later ones find loopRunning set, unless
      // pause or clearAnimations has cleared it.
      if (!loopRunning) {
        startLoop();
      }
    }
  }

  /**
   * VIEW 销毁
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops further rounds once the view leaves its window: clearAnimations sets paused, so the
    // round's last animator ends without starting another.
    clearAnimations();
  }

  /**
   * 暂停动画
   */
  public void pause() {
    LogUtil.debug("😭 pause is called ");
    paused = true;
    // Animators already started keep running; paused only stops the next round when the current
    // round's last animator ends.
    loopRunning = false;
  }

  /**
   * 回复动画
   */
  public void resume() {
    LogUtil.debug("😊 resume is called ");
    // Cleared before startLoop so its paused check lets a new round start.
    paused = false;
    // Starts a new round immediately unless one is still playing.
    startLoop();
  }

  /**
   * 停止并清除动画
   */
  public void clearAnimations() {
    paused = true;
    loopRunning = false;
    for (View view : dotViews) {
      if (view != null) {
        view.clearAnimation();
      }
    }
  }

  /**
   * 添加点
   */
  private void addDots() {
    // left half
    for (int i = 0; i < 13; i++) {
      ImageView imageView = new ImageView(getContext());
      imageView.setImageResource(R.drawable.binder_star_dot_normal);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LayoutParams lp = new LayoutParams(dotR * 2, dotR * 2);
      imageView.setLayoutParams(lp);
      addView(imageView);
    }
    //right half
    for (int i = 13; i < 26; i++) {
      ImageView imageView = new ImageView(getContext());
      // Only child 25, the second centre dot, starts with the orange image.
      imageView.setImageResource(25 == i ? R.drawable.binder_star_dot_orange : R.drawable.binder_star_dot_normal);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      LayoutParams lp = new LayoutParams(dotR * 2, dotR * 2);
      imageView.setLayoutParams(lp);
      addView(imageView);
      // Only the 13 children of the second set are collected for animation; the first set stays as
      // drawn.
      dotViews.add(imageView);
    }
  }

  /**
   * 开始loop 动画
   */
  private void startLoop() {
    // Set even while paused, so a changed layout during a pause skips startLoop and the restart is
    // left to resume.
    loopRunning = true;
    if (paused) {
      LogUtil.debug(" loop but isPause=" + paused + " ;pause loop");
    } else if (!roundInFlight) {
      roundInFlight = true;
      animateDots();
    }
  }

  /**
   * 每个 dot view 播放 动画
   */
  private void animateDots() {
    for (int i = 0; i < dotViews.size(); i++) {
      // On the last pass (i = 12 with 13 dots) the animator targets dotViews[0] instead of
      // dotViews[12]. The first dot therefore fades twice per round, at 0 ms and 1200 ms, and the
      // orange centre dot is not animated. Only this animator restarts the loop.
      final boolean loopEnd = (i >= dotViews.size() - 1);
      int index = loopEnd ? 0 : i;
      final ImageView dot = (ImageView) dotViews.get(index);

      ObjectAnimator anim = ObjectAnimator
          .ofFloat(dot, "alpha", 1.0f, 0.75f, 0.5f, 0.25f, 0f)
          .setDuration(1000);

      // Each dot switches to the orange image when its fade begins; the code never switches it
      // back.
      anim.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          dot.setImageResource(R.drawable.binder_star_dot_orange);
        }

        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (loopEnd) {
            LogUtil.debug("🌺  loopAnimationEnd so continue loop");
            roundInFlight = false;
            startLoop();
          }
        }
      });
      // Alpha fades from 1 to 0 in four equal steps over 1000 ms, staggered 100 ms per index, so
      // the last animator starts at 1200 ms and ends at 2200 ms, which sets the round length.
      anim.setStartDelay(i * 100);
      anim.start();
    }
  }
}
