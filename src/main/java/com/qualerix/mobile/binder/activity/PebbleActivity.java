/*
 * Plays the Pebble start-up illustration as a chain of animations and offers a next button and a
 * help link. One second after the first resume, the body and both light images zoom and move down
 * together. When the zoom ends, a Lottie press animation plays over the body. Its end schedules
 * one blue-light blink and an endless round-light blink. currentRoundLightRes is the shared state
 * that keeps the round-light loop going, and onDestroy nulls it and removes any pending posts to
 * stop the chain.
 */
package com.qualerix.mobile.binder.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.LoadingAnimator;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.Arrays;

/**
 * Pebble设备初始化
 */
public class PebbleActivity extends QualerixActivity {

  @BindView(R.id.binder_pebble_body_iv)
  ImageView bodyIv;
  @BindView(R.id.binder_pebble_blue_light_iv)
  ImageView blueLightIv;
  @BindView(R.id.devcie_pebble_round_light_iv)
  ImageView roundLightIv;
  @BindView(R.id.binder_pebble_press_animation_view)
  LottieAnimationView pressAnimView;

  private final float scaleRatio = 1.1707f;
  private final float bodyOffsetRatio = 0.3f;
  private final float pressOffsetRatio = 0.38500002f;

  /**
   * Drawable id of the round-light frame to show next. A null value stops the blink loop at its
   * next step.
   */
  private Integer currentRoundLightRes;

  /**
   * Frames of the round-light loop, shown in this order. After the last frame the loop returns to
   * the first.
   */
  private Integer[] roundLightResIds = {
      R.drawable.binder_pebble_boot_light_01,
      R.drawable.binder_pebble_boot_light_02,
      R.drawable.binder_pebble_boot_light_03,
      R.drawable.binder_pebble_boot_light_04,
  };

  private Handler blueLightHandler = new Handler();
  /**
   * Posted 30 ms after the press animation ends. It hides the press overlay and starts the single
   * blue-light blink.
   */
  private Runnable blueLightRunnable = new Runnable() {
    @Override
    public void run() {
      LogUtil.log("begin show blue light");
      pressAnimView.setVisibility(View.GONE);
      showBlueLight();
    }
  };

  private Handler roundLightHandler = new Handler();
  private Runnable roundLightRunnable = new Runnable() {
    @Override
    public void run() {
      LogUtil.log("begin show round light");
      blinkRoundLight(roundLightIv);
    }
  };
  /**
   * Set to null once the zoom has started, so later resumes do not play the start-up sequence
   * again. onDestroy checks it before clearing pending posts.
   */
  private Handler zoomHandler = new Handler();

  @Override
  public String getPageType() {
    return "device";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.binder_activity_pebble;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    pressAnimView.setImageAssetsFolder("press_anim");
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume resets the round-light loop to its first frame.
    currentRoundLightRes = R.drawable.binder_pebble_boot_light_01;
    if (zoomHandler != null) {
      // The zoom starts 1000 ms after resume. It reads bodyIv.getHeight(), which is 0 until the
      // view has been laid out.
      zoomHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          startZoomInAnimation();
          zoomHandler = null;
        }
      }, 1000);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Nulling the frame first makes a blink that is already running end the loop in its onAnimEnd
    // instead of scheduling another blink.
    currentRoundLightRes = null;
    pressAnimView.cancelAnimation();
    blueLightHandler.removeCallbacks(blueLightRunnable);
    roundLightHandler.removeCallbacks(roundLightRunnable);
    if (zoomHandler != null) {
      zoomHandler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @OnClick(R.id.binder_pebble_bottomBar)
  public void onNextBtnClick(View view) {
    startRouter("qualerix://binder/pebble/light")
        .start();
  }

  @OnClick(R.id.binder_pebble_startup_help)
  public void onPebbleHelpClick(View view) {
    EventTracker.reportHelpClick(getUriSite());
    startRouter("qualerix://help/pebble/startup")
        .start();
  }

  /**
   * Clears both lights, shows the first body frame, then zooms and lowers all three image views
   * together. startPressAnimation runs when this ends.
   */
  private void startZoomInAnimation() {
      LogUtil.log("begin zoom in animation");
      roundLightIv.setImageDrawable(null);
      blueLightIv.setImageDrawable(null);
      bodyIv.setImageDrawable(getResDrawable(R.drawable.binder_pebble_anim_01));

    // scale the body from 247/375 of the screen width up to 1.1707 times the screen width
    Animation scaleAnimation = new ScaleAnimation(1.0f,
        DensityUtils.getScreenWidth() * 1.1707f / (DensityUtils.getScreenWidth() * 247 / 375), 1.0f,
        DensityUtils.getScreenWidth() * 1.1707f / (DensityUtils.getScreenWidth() * 247 / 375),
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    // Moves the views down by 0.3 × body height × the same scale factor, minus 60 dp. On a
    // 1080-pixel-wide screen the factor is about 1264 / 711 ≈ 1.78, so a 600-pixel body moves down
    // about 320 pixels minus 60 dp.
    Animation translateAnimation = new TranslateAnimation(0, 0,
        0, 0.3f * bodyIv.getHeight() * DensityUtils.getScreenWidth() * 1.1707f
            / (DensityUtils.getScreenWidth() * 247 / 375) - DensityUtils.dp2px(60.0f));

    // The same set is started on all three image views so they move as one. Fill-after keeps them
    // at the enlarged, lowered position when the set ends.
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(scaleAnimation);
    animationSet.addAnimation(translateAnimation);
    animationSet.setFillAfter(true);
    animationSet.setFillBefore(true);
    // Runs for 581 ms with a decelerate factor of 2, so the motion is fast at first and slows near
    // the end.
    animationSet.setDuration(581);
    animationSet.setInterpolator( new DecelerateInterpolator(2.0f));

    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        startPressAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    roundLightIv.startAnimation(animationSet);
    blueLightIv.startAnimation(animationSet);
    bodyIv.startAnimation(animationSet);
  }

  private void startPressAnimation() {
      LogUtil.log("begin button pressed animation");
      bodyIv.setImageDrawable(getResDrawable(R.drawable.binder_pebble_anim_02));
      pressAnimView.setVisibility(View.VISIBLE);

    // A view animation does not change the view's real position, so bodyIv.getY() is still the top
    // before the zoom. Adding 0.385 × height × zoom factor, minus 60 dp, places the overlay on the
    // zoomed, lowered body.
    pressAnimView.setY(bodyIv.getY() + 0.38500002f * bodyIv.getHeight() * DensityUtils.getScreenWidth() * 1.1707f
        / (DensityUtils.getScreenWidth() * 247 / 375) - DensityUtils.dp2px(60.0f));

    pressAnimView.postInvalidateDelayed(780);
    pressAnimView.addAnimatorListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtil.log("button press animation end");
            // The blue light starts almost at once, and the round-light loop begins one second
            // later.
            blueLightHandler.postDelayed(blueLightRunnable, 30);
            roundLightHandler.postDelayed(roundLightRunnable, 1000);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    });
    pressAnimView.playAnimation();
  }

  /**
   * One 500 ms blink of the blue light. When the blink starts, the body switches to its lit frame;
   * when it ends, the blue-light view is hidden.
   */
  private void showBlueLight() {
      LogUtil.log("begin show and hide blue light");
      blueLightIv.setImageDrawable(getResDrawable(R.drawable.binder_pebble_anim_03));
      LoadingAnimator.blink(blueLightIv, 500, new LoadingAnimator.ViewAnimCallback() {
          @Override
          public void onAnimStart() {
              bodyIv.setImageDrawable(getResDrawable(R.drawable.binder_pebble_anim_04));
          }

          @Override
          public void onAnimEnd() {
              blueLightIv.setVisibility(View.GONE);
          }
      });
  }

  /**
   * Shows the current frame and blinks it for 430 ms. The blink's end callback then moves to the
   * next frame and calls this method again. With four frames, index 3 wraps back to
   * roundLightResIds[0]. A null currentRoundLightRes stops the loop, and so does a frame missing
   * from the array, whose index is -1.
   */
  private void blinkRoundLight(final ImageView imageView) {
    LogUtil.log("begin round light blink");
    if (currentRoundLightRes != null) {
      imageView.setImageDrawable(getResDrawable(currentRoundLightRes));
      LoadingAnimator.blink(imageView, 430, new LoadingAnimator.ViewAnimCallback() {
        @Override
        public void onAnimStart() {

        }

        @Override
        public void onAnimEnd() {
          if (currentRoundLightRes != null) {
            int index = Arrays.asList(roundLightResIds).indexOf(currentRoundLightRes);
            if (index >= 0) {
              if (index == roundLightResIds.length - 1) {
                currentRoundLightRes = roundLightResIds[0];
              } else {
                currentRoundLightRes = roundLightResIds[index + 1];
              }
              blinkRoundLight(imageView);
            }
          }
        }
      });
    }
  }
}
