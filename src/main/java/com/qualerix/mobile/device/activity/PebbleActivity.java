/*
 * Plays a startup animation of the pebble device once per activity instance and offers a next
 * button and a startup help link. A second after the first onResume, startZoomAnimation scales and
 * shifts three image layers together, and when it ends it calls playPressAnimation. The Lottie
 * listener set there schedules showBlueLight after 30 ms and the round light loop after 1000 ms.
 * blinkRoundLight steps currentLightRes through lightResIds and repeats while that field is
 * non-null, so onDestroy nulls it and clears the handlers to stop pending steps.
 */
package com.qualerix.mobile.device.activity;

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
import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.util.AnimUtil;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.Arrays;

public class PebbleActivity extends BaseActivity {

    @BindView(R.id.device_pebble_body_iv)
    ImageView bodyIv;

    @BindView(R.id.device_pebble_blue_light_iv)
    ImageView blueLightIv;

    @BindView(R.id.devcie_pebble_round_light_iv)
    ImageView roundLightIv;

    @BindView(R.id.device_pebble_press_animation_view)
    LottieAnimationView pressAnimView;

    private final float scaleFactor = 1.1707f;

    /**
     * Fraction of the scaled body height that sets how far the zoom moves the layers down.
     */
    private final float bodyOffsetRatio = 0.3f;

    /**
     * Fraction of the scaled body height used to place the press animation vertically.
     */
    private final float pressYRatio = 0.38500002f;

    /**
     * Boot light frames, shown in this order by the round light loop and wrapping from the last
     * back to the first. They are Integer rather than int so that Arrays.asList gives a list that
     * indexOf can search.
     */
    private Integer[] lightResIds = new Integer[]{
            R.drawable.device_pebble_boot_light_01,
            R.drawable.device_pebble_boot_light_02,
            R.drawable.device_pebble_boot_light_03,
            R.drawable.device_pebble_boot_light_04};

    /**
     * Separate handlers let onDestroy cancel the blue light step and the round light step on their
     * own.
     */
    private Handler blueLightHandler = new Handler();

    private Runnable blueLightRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("begin show blue light");
            // The Lottie press view is hidden before the blue light shows.
            pressAnimView.setVisibility(View.GONE);
            showBlueLight();
        }
    };

    private Handler roundLightHandler = new Handler();

    private Runnable roundLightRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("begin show round light");
            blinkRoundLight(roundLightIv);
        }
    };

    // set to null once the start animation has been scheduled, so it only plays once
    private Handler startHandler = new Handler();

    /**
     * The frame the round light shows next. Null means stop, and both the press listener and the
     * blink loop check for it.
     */
    private Integer currentLightRes;

    @Override
    public String getModuleName() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_pebble;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        pressAnimView.setImageAssetsFolder("press_anim");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets the frame back to the first one.
        currentLightRes = R.drawable.device_pebble_boot_light_01;
        // The posted runnable sets startHandler to null once it runs, so later resumes do not post
        // the start animation again.
        if (startHandler != null) {
            startHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startZoomAnimation();
                    startHandler = null;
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
        // Null stops the round light blink loop; pending boot steps are dropped.
        currentLightRes = null;
        // A null token removes every pending message and runnable on the handler.
        blueLightHandler.removeCallbacksAndMessages(null);
        roundLightHandler.removeCallbacksAndMessages(null);
        // startHandler is already null once the start animation has run.
        if (startHandler != null) {
            startHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @OnClick(R.id.device_pebble_bottomBar)
    public void onNextBtnClick(View view) {
        buildRouter("qualerix://device/pebble/light").start();
    }

    @OnClick(R.id.device_pebble_startup_help)
    public void onPebbleHelpClick(View view) {
        MediaStatReporter.reportPebbleHelpClick(getContext());
        buildRouter("qualerix://help/pebble/startup").start();
    }

    private void startZoomAnimation() {
        Logger.debug("begin zoom in animation");

        // Clearing both light layers leaves only the first body frame visible during the zoom.
        roundLightIv.setImageDrawable(null);
        blueLightIv.setImageDrawable(null);
        bodyIv.setImageDrawable(getDrawableById(R.drawable.device_pebble_anim_01));

        // The scale is scaleFactor * W / (W * 247 / 375) for screen width W, applied about each
        // view's center. For W = 375 this is 439.01 / 247, about 1.777, and the width largely
        // cancels for other screens.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f,
                DensityUtils.getScreenWidth() * scaleFactor / (DensityUtils.getScreenWidth() * 247 / 375),
                1f,
                DensityUtils.getScreenWidth() * scaleFactor / (DensityUtils.getScreenWidth() * 247 / 375),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Moves the layers down by bodyOffsetRatio of the scaled body height, minus dp2px(60). A
        // 500 px body at scale 1.777 gives 0.3 * 500 * 1.777 = 266.6 px before the subtraction.
        // The value depends on getHeight, so it is zero if bodyIv has not been laid out.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                0,
                bodyOffsetRatio * bodyIv.getHeight() * DensityUtils.getScreenWidth() * scaleFactor / (DensityUtils.getScreenWidth() * 247 / 375) -
                        DensityUtils.dp2px(60f));

        // Both parts share one decelerating interpolator (factor 2) and run for 581 ms. The fill
        // flags keep the transform applied after the run, so the layers stay zoomed.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        animationSet.setDuration(581);
        animationSet.setInterpolator(new DecelerateInterpolator(2));
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playPressAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The same set runs on all three image views so that they move as one.
        roundLightIv.startAnimation(animationSet);
        blueLightIv.startAnimation(animationSet);
        bodyIv.startAnimation(animationSet);

    }

    private void playPressAnimation() {
        Logger.debug("begin button pressed animation");
        bodyIv.setImageDrawable(getDrawableById(R.drawable.device_pebble_anim_02));
        pressAnimView.setVisibility(View.VISIBLE);
        // Uses the same scale and 60dp shift as the zoom: body Y plus pressYRatio of the scaled
        // height, then minus dp2px(60). For a 500 px body this is bodyY + 0.385 * 500 * 1.777 =
        // bodyY + 342.1 px, less dp2px(60). getY leaves out the view animation's transform, so the
        // offset is worked out here by hand.
        pressAnimView.setY((bodyIv.getY() + pressYRatio * bodyIv.getHeight() * DensityUtils.getScreenWidth() * scaleFactor / (DensityUtils.getScreenWidth() * 247 / 375)) - DensityUtils.dp2px(60f));
        // Requests a redraw of the press view 780 ms from now.
        pressAnimView.postInvalidateDelayed(780);
        // The listener is attached before pressAnimView.c() is called below.
        pressAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger.debug("button press animation end");
                // A null frame means onDestroy has run, so no light steps are scheduled.
                if (currentLightRes == null) {
                    return;
                }
                // The blue light starts after 30 ms and the round light loop after 1000 ms.
                blueLightHandler.postDelayed(blueLightRunnable, 30);
                roundLightHandler.postDelayed(roundLightRunnable, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        pressAnimView.c();
    }

    private void showBlueLight() {
        Logger.debug("begin show and hide blue light");

        // Once the light is shown, the callback swaps the body to its final frame. Once it is
        // hidden, the callback removes the light view.
        blueLightIv.setImageDrawable(getDrawableById(R.drawable.device_pebble_anim_03));

        AnimUtil.showAndHide(blueLightIv, 500, new AnimUtil.AnimationCallback() {
            @Override
            public void onShown() {
                bodyIv.setImageDrawable(getDrawableById(R.drawable.device_pebble_anim_04));
            }

            @Override
            public void onHidden() {
                blueLightIv.setVisibility(View.GONE);
            }
        });
    }

    private void blinkRoundLight(final ImageView lightView) {
        Logger.debug("begin round light blink");
        // Each pass shows the current frame. onHidden then advances it and calls this method
        // again, so the loop runs until currentLightRes becomes null.
        if (currentLightRes != null) {
            lightView.setImageDrawable(getDrawableById(currentLightRes));
            AnimUtil.showAndHide(lightView, 430, new AnimUtil.AnimationCallback() {
                @Override
                public void onShown() {

                }

                @Override
                public void onHidden() {
                    // Checked again because onDestroy may null the frame while the show and hide
                    // is still running.
                    if (currentLightRes != null) {
                        // move on to the next boot light frame, wrapping around at the end
                        int index = Arrays.asList(lightResIds).indexOf(currentLightRes);
                        // indexOf returns -1 only for a frame outside lightResIds, which ends the
                        // loop. Frame 04 at index 3 wraps to lightResIds[0], and frame 02 at index
                        // 1 moves to index 2.
                        if (index >= 0) {
                            if (index == lightResIds.length - 1) {
                                currentLightRes = lightResIds[0];
                            } else {
                                currentLightRes = lightResIds[++index];
                            }
                            blinkRoundLight(lightView);
                        }
                    }
                }
            });
        }
    }
}
