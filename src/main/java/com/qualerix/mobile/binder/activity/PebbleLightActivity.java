/*
 * Shows the Pebble light step in normal or reset mode and then sends the user to Bluetooth search.
 * initData picks the mode from the page URI, changes the texts and body image for reset mode, and
 * removes the lit-body image from Fresco's cache. onResume loads that image into the body view and
 * schedules blinkRunnable, which hides the press overlay and starts an endless cycle through six
 * round-light frames. In reset mode a Lottie double-press animation also plays, and it is set up
 * on the first resume only.
 */
package com.qualerix.mobile.binder.activity;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.LoadingAnimator;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.Arrays;

/**
 * Pebble物理操作指导
 */
/*启动/重置模式*/
public class PebbleLightActivity extends QualerixActivity {

    @BindView(R.id.binder_pebble_body_iv)
    SimpleImageView bodyIv;
    @BindView(R.id.devcie_pebble_round_light_iv)
    ImageView roundIv;
    @BindView(R.id.binder_pebble_light_txt)
    TextView lightTxt;
    @BindView(R.id.binder_pebble_light_tips)
    TextView lightTips;
    @BindView(R.id.binder_pebble_press_animation_view)
    LottieAnimationView pressAnimView;

    /**
     * Six frames that blinkRoundLight shows in this order, wrapping from the last back to the
     * first.
     */
    private Integer[] roundLightResIds = {
        R.drawable.binder_pebble_round_light_01,
        R.drawable.binder_pebble_round_light_02,
        R.drawable.binder_pebble_round_light_03,
        R.drawable.binder_pebble_round_light_04,
        R.drawable.binder_pebble_round_light_05,
        R.drawable.binder_pebble_round_light_06,
    };

    private boolean reconnectMode;

    /**
     * The current round-light frame. blinkRunnable resets it to the first entry each time it
     * starts the loop.
     */
    private Integer currentRoundLightRes;

    /**
     * Fresco resource URI for the lit-body drawable, built from its resource id.
     */
    private final Uri lightUri = Uri.parse("res:///"+ R.drawable.binder_pebble_light);

    /**
     * Used only in reset mode. Its own runnable sets it to null after running, so later resumes in
     * reset mode schedule neither the double press nor the blink again.
     */
    private Handler zoomHandler = new Handler();

    private Handler blinkHandler = new Handler();
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            pressAnimView.setVisibility(View.GONE);
            currentRoundLightRes = R.drawable.binder_pebble_round_light_01;
            blinkRoundLight(roundIv);
        }
    };

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_pebble_light;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Any URI other than this one, null included, gives normal mode with the texts and image
        // from the layout.
        reconnectMode = "qualerix://binder/pebble/reconnect".equals(getUriSite());
        if (reconnectMode) {
            lightTxt.setText(getString(R.string.binder_pebble_reset));
            lightTips.setText(getString(R.string.binder_pebble_light_tips));
            bodyIv.setImageResource(R.drawable.binder_pebble_anim_02);
        }
        pressAnimView.setImageAssetsFolder("double_press_anim");
        // Removing lightUri from Fresco's memory and disk caches makes the loads in onResume fetch
        // the image again.
        Fresco.getImagePipeline().evictFromCache(lightUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In reset mode, 30 ms after the first resume the lit image loads with duration 2000 and
        // the double press starts; the round lights begin 1500 ms after resume. In normal mode,
        // every resume loads the image with duration 1000 and starts the lights after 700 ms.
        if (reconnectMode) {
            if (zoomHandler != null) {
                zoomHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.load(lightUri.toString())
                                .duration(2000)
                                .placeholder(R.drawable.binder_pebble_anim_02).build().into(bodyIv);
                        startDoublePressAnimation();
                        zoomHandler = null;
                    }
                }, 30);
                blinkHandler.postDelayed(blinkRunnable, 1500);
            }
        } else {
            ImageLoader.load(lightUri.toString())
                    .duration(1000)
                    .placeholder(R.drawable.binder_pebble_anim_02).build().into(bodyIv);
            blinkHandler.postDelayed(blinkRunnable, 700);
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.binder_pebble_bottomBar)
    public void onNextBtnClick(View view) {
        // The reset flag from initData is sent as isReconnect, together with the Pebble name mark
        // and device type.
        startRouter("qualerix://binder/BTSearch")
                .putExtra("nameMark", "Qualerix-Pebble")
                .putExtra("deviceType", "Pebble")
                .putExtra("isReconnect", reconnectMode)
                .start();
    }

    @OnClick(R.id.binder_pebble_light_help)
    public void onLightHelpClick(View view) {
        EventTracker.reportHelpClick(getUriSite());
        startRouter("qualerix://help/pebble/light")
                .start();
    }

    private void startDoublePressAnimation() {
        LogUtil.log("double press animation begin");
        // Centres the overlay vertically at 40.46% of the way down the body. Example: a body at y
        // = 200 that is 1000 pixels high, with a 300-pixel overlay, gives y = 404.6 + 200 − 150 =
        // 454.6. getHeight returns an int, so the half height is rounded down.
        pressAnimView.setY(0.4046f * bodyIv.getHeight() + bodyIv.getY() - pressAnimView.getHeight() / 2);
        pressAnimView.setAnimation("double_press.json");
        pressAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.log("button double pressed animation end");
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
                    // A frame not found in roundLightResIds, null included, gives -1 and ends the
                    // loop. Otherwise index 5 of the six wraps to 0.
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
            });
        }
    }
}
