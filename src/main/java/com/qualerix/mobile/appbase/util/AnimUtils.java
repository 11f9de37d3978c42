package com.qualerix.mobile.appbase.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Animations of the loading / refresh icons.
 */
public class AnimUtils {

    private static final long ROTATE_DURATION = 1000;

    /**
     * Spins the view about its center until its animation is cleared (view.clearAnimation()).
     */
    public static void startObjectRotateAnim(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROTATE_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /**
     * Fades the view from its alpha to 0 in duration ms; the listener hears the fade.
     */
    public static void fadeOutAnimate(View view, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        fade.setDuration(duration);
        if (listener != null) fade.addListener(listener);
        fade.start();
    }
}
