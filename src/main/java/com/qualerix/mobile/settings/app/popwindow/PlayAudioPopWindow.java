/*
 * Popup shown centered that plays a looping Lottie animation while visible. The Builder creates
 * the window and stores an AnimationListener. show displays the window and starts the animation,
 * and dismiss cancels it. An animator listener forwards the animation's end event to the stored
 * AnimationListener.
 */
package com.qualerix.mobile.settings.app.popwindow;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;

/**
 * 播放动画，播放完毕后触发 {@link AnimationListener} 回调
 */

public class PlayAudioPopWindow extends BasePopupWindow {

    private AnimationListener mAnimationListener;
    LottieAnimationView lottie;
    /**
     * Keeps startAnimation from registering a second animator listener when the window is shown
     * more than once.
     */
    private boolean mAnimatorListenerAdded;

    private PlayAudioPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_popwindow_play_audio;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guards against a dismissal that happens before initViews has bound the view.
        if (lottie != null) {
            lottie.cancelAnimation();
        }
    }

    @Override
    protected void initViews() {
        // Bound here and dereferenced by startAnimation, so views must be initialised before show
        // is called.
        lottie = (LottieAnimationView) mRootView.findViewById(R.id.settings_popwindow_play_audio_lottie);
    }

    public void show() {
        showAtLocation(Gravity.CENTER, 0, 0);
        startAnimation();
    }

    private void startAnimation() {
        // Reloads the asset and restarts playback on every show; with loop(true) it repeats until
        // cancelled.
        lottie.setScale(0.33f);
        lottie.setAnimation("wakeup_listen.json");
        lottie.loop(true);
        lottie.playAnimation();
        // Placed after playAnimation so a repeat show still restarts playback while the listener
        // from the first show stays attached.
        if (mAnimatorListenerAdded) {
            return;
        }
        mAnimatorListenerAdded = true;
        lottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Logger.d("PlayAudioPopWindow onAnimationEnd");
                if (mAnimationListener != null) {
                    // Nothing is forwarded when no listener was set through the Builder.
                    mAnimationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }



    public static class Builder {

        private PlayAudioPopWindow popWindow;

        public Builder(Context context) {
            popWindow = new PlayAudioPopWindow(context);
        }

        public Builder animationListener(final AnimationListener animationListener) {
            // Written straight into the window, so it only needs to be set before the animation
            // ends.
            popWindow.mAnimationListener = animationListener;
            return this;
        }

        public PlayAudioPopWindow build() {
            return popWindow;
        }
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }
}
