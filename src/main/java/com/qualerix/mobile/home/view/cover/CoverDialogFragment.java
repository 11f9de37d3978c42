/*
 * Shows a transparent overlay at the bottom of the screen with three tappable action layers and an
 * exit button, and plays their entry and exit animations in order. The order is enforced by a
 * CoverUIController created in onCreateView. initViews enqueues IN, which runs animateIn and then
 * springLayers. Every layer tap, background tap or back press reports to the optional
 * ClickListener and then enqueues OUT, which runs animateOut and then dismisses. Each animation
 * step hands control back by calling runNextTask from an end listener.
 */
package com.qualerix.mobile.home.view.cover;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;

public class CoverDialogFragment extends DialogFragment {

    private ImageView exitButton;
    private LinearLayout ttsLayer;
    private LinearLayout asrLayer;
    private LinearLayout asrErrorLayer;
    private View rootView;

    private ClickListener listener;
    private QualerixActivity activity;
    /**
     * Created anew on each view creation; drives every animation step and the final dismiss.
     */
    private CoverUIController uiController;
    /**
     * Read once in initViews, so it must be set before the view is created.
     */
    private boolean hasBottomMargin;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setHasBottomMargin(boolean hasBottomMargin) {
        this.hasBottomMargin = hasBottomMargin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("CoverDialogFragment onCreate");
        // Set in onCreate so the CoverDialog style and the missing title apply before the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CoverDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("CoverDialogFragment onCreateView is called ");
        activity = (QualerixActivity) getActivity();
        rootView = View.inflate(getActivity(), R.layout.home_action_views, null);
        // Created before initViews, because initViews immediately enqueues the entry animation and
        // its steps call back into this fragment.
        uiController = new CoverUIController(this);
        initWindow();
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.debug("CoverDialogFragment is disMiss");
    }

    /**
     * 初始化并设置弹框的一些属性
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            LogUtil.error("initWindow window is null");
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // A zero dim amount leaves the screen behind fully visible; bottom gravity, full width and
        // wrap-content height place the cover along the bottom edge.
        params.dimAmount = 0f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    private void initViews() {
        exitButton = (ImageView) rootView.findViewById(R.id.home_qualerix_floating_exitBt);
        asrLayer = (LinearLayout) rootView.findViewById(R.id.home_qualerix_floating_asr_layer);
        ttsLayer = (LinearLayout) rootView.findViewById(R.id.home_qualerix_floating_tts_layer);
        asrErrorLayer = (LinearLayout) rootView.findViewById(R.id.home_qualerix_floating_asr_error_layer);

        // The exit button's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) exitButton.getLayoutParams();

        if (hasBottomMargin) {
            // 55 dp converted to pixels for the screen density, e.g. 165 px at density 3.0.
            params.bottomMargin = DensityUtils.dp2px(55.0F);
        } else {
            params.bottomMargin = 0;
        }

        exitButton.setLayoutParams(params);

        // Queues move_up then spring; if the controller is idle, move_up starts right away inside
        // onCreateView.
        uiController.enqueueCommand(CoverUIController.Command.IN);

    }

    /**
     * Runs the move_up step: each layer's running animation is cleared and the layer made visible
     * before its entry animation starts. The end listeners on the asr error and asr animations
     * call runNextTask; the tts animation has no listener.
     */
    public void animateIn() {
        Animation asrErrorAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_action_tts_in);
        asrErrorLayer.clearAnimation();
        asrErrorLayer.setVisibility(View.VISIBLE);
        asrErrorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.debug("MOVE UP IS END ");
                uiController.runNextTask();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        asrErrorLayer.startAnimation(asrErrorAnim);

        Animation asrAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_action_asr_in);
        asrLayer.clearAnimation();
        asrLayer.setVisibility(View.VISIBLE);
        asrAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.debug("MOVE UP IS END ");
                uiController.runNextTask();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        asrLayer.startAnimation(asrAnim);

        Animation ttsAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_action_tts_in);
        ttsLayer.clearAnimation();
        ttsLayer.setVisibility(View.VISIBLE);
        ttsLayer.startAnimation(ttsAnim);
    }

    /**
     * Runs the move_down step and mirrors animateIn with the exit animations; the layers stay
     * VISIBLE here, and the queued dismiss step removes the whole dialog.
     */
    public void animateOut() {
        Animation asrErrorAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_asr_error_out);
        asrErrorLayer.clearAnimation();
        asrErrorLayer.setVisibility(View.VISIBLE);
        asrErrorAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.debug("MOVE DOWN is end  ");
                uiController.runNextTask();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        asrErrorLayer.startAnimation(asrErrorAnim);

        Animation asrAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_asr_out);
        asrLayer.clearAnimation();
        asrLayer.setVisibility(View.VISIBLE);
        asrAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.debug("MOVE DOWN is end  ");
                uiController.runNextTask();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        asrLayer.startAnimation(asrAnim);

        Animation ttsAnim = AnimationUtils.loadAnimation(activity, R.anim.home_cover_tts_out);
        ttsLayer.clearAnimation();
        ttsLayer.setVisibility(View.VISIBLE);
        ttsLayer.startAnimation(ttsAnim);

    }

    /**
     * Runs the spring step: all three layers bounce at once, and only the tts layer passes
     * lastAnim true, so the group calls runNextTask once.
     */
    public void springLayers() {
        springLayer(ttsLayer, true);
        springLayer(asrLayer, false);
        springLayer(asrErrorLayer, false);
    }

    private void springLayer(View target, final boolean lastAnim) {
        // Rest position 0 with damping 0.4, below 1 so the layer overshoots and oscillates, and
        // stiffness 1000; starting at translationY -80 px, the layer drops from 80 px above its
        // place and settles.
        SpringForce springForce = new SpringForce(0f);
        springForce.setDampingRatio(0.4f);
        springForce.setStiffness(1000);
        SpringAnimation animation = new SpringAnimation(target, SpringAnimation.TRANSLATION_Y);
        animation.setStartValue(-80f);
        animation.setSpring(springForce);
        animation.start();
        // The end listener is added after start(), but the spring runs on later frames, so its end
        // still reaches this listener.
        animation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                LogUtil.debug("SPRING Anim is end ");
                // canceled is not checked, so a cancelled spring also calls runNextTask when
                // lastAnim is true.
                if (lastAnim) {
                    uiController.runNextTask();

                }
            }
        });
    }

    /**
     * 初始化一些view的点击事件以及监听
     */
    private void initListeners() {
        // Each tap reports the root view to the listener, if any, then requests the animated
        // dismiss instead of dismissing directly.
        ttsLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTtsLayerClick(rootView);
                }
                requestDismiss();
            }
        });
        asrLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAsrLayerClick(rootView);
                }
                requestDismiss();
            }
        });
        asrErrorLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAsrErrorLayerClick(rootView);
                }
                requestDismiss();
            }
        });
        // Taps outside the three layers land on the root view and count as a background tap.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackgroundClick(rootView);
                }
                requestDismiss();
            }
        });
        // getDialog() is null when the fragment is not shown as a dialog; back-key handling is
        // then not installed.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_DOWN handles each back press once, and returning true
                    // consumes it, so the dialog's default back cancel cannot skip the exit
                    // animation.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onBackgroundClick(rootView);
                        }
                        requestDismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Public so the host can close the cover with the same exit animation; each call queues
     * another move_down and dismiss pair.
     */
    public void requestDismiss() {
        uiController.enqueueCommand(CoverUIController.Command.OUT);
    }

    /**
     * Host callbacks; each fires before the exit animation is queued and receives the cover's root
     * view.
     */
    public interface ClickListener {
        /**
         * 点击tts图层回调
         */
        void onTtsLayerClick(View rootView);

        /**
         * 点击asr图层的回调
         */
        void onAsrLayerClick(View rootView);

        /**
         * 点击asr错误图层的回调
         */
        void onAsrErrorLayerClick(View rootView);

        /**
         * 点击背景的回调
         */
        void onBackgroundClick(View rootView);
    }
}
