/*
 * Plays a blink on a view: an alpha animation that fades in and then reverses once. It reports the
 * start and the end to an optional callback.
 */
package com.qualerix.mobile.appbase.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 加载、提示用的小动画
 */
public class LoadingAnimator {

    private LoadingAnimator() {
    }

    /**
     * 闪一下：在 durationMs 内淡入再淡出
     */
    public static void blink(View view, long durationMs, final ViewAnimCallback callback) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // Each half takes half the time. With integer division, 600 gives 300 + 300, and 601 also
        // gives 300 + 300.
        animation.setDuration(durationMs / 2);
        animation.setRepeatMode(Animation.REVERSE);
        // One REVERSE repeat plays the fade back out, so the view goes from transparent to opaque
        // and back.
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Replaces any animation already running on the view. The callback hears onAnimEnd once,
        // after the fade out.
        view.startAnimation(animation);
    }

    public interface ViewAnimCallback {
        void onAnimStart();

        void onAnimEnd();
    }
}
