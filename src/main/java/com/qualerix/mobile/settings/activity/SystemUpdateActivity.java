/*
 * System update screen driven by SystemUpdatePresenter. While checking, a loading layer shows five
 * dots fading in a staggered, endless loop. The presenter then calls stopLoadingAnimation and one
 * of showCurrentVersion, showUpdateAvailable or showDownloading, each inflating a layout into the
 * container. showDownloading sets the progress bar and schedules queryUpdateProgress one second
 * later on a main-thread handler; this repeats for as long as the presenter keeps answering with
 * showDownloading. onDestroy removes any pending query and cancels the animation.
 */
package com.qualerix.mobile.settings.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.settings.presenter.SystemUpdatePresenter;

import java.util.ArrayList;
import java.util.List;

public class SystemUpdateActivity extends BaseActivity {

    @BindView(R.id.settings_system_update_titleBar)
    TitleBar titleBar;
    @BindView(R.id.settings_system_update_container)
    LinearLayout rootView;
    @BindView(R.id.settings_system_update_loading_layer)
    ViewGroup loadingLayer;
    @BindView(R.id.settings_system_update_loading_anim)
    ViewGroup loadingAnimLayer;

    private View updatingView;
    private Handler handler;
    private AnimatorSet loadingAnimator;

    /**
     * Scheduled by showDownloading and removed in onDestroy, so no progress query runs after the
     * activity is destroyed.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ((SystemUpdatePresenter) getPresenter()).queryUpdateProgress();
        }
    };

    /**
     * The handler is bound to the main looper, so refreshRunnable always runs on the UI thread.
     */
    public SystemUpdateActivity() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getModuleName() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_system_update;
    }

    protected SystemUpdatePresenter newPresenter() {
        return new SystemUpdatePresenter(this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_system_update_title));
        startLoadingAnimation();
    }

    @Override
    protected void initListeners() {
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SystemUpdatePresenter) getPresenter()).checkUpdate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        loadingAnimator.cancel();
        loadingAnimator = null;
    }

    /**
     * The first call builds and starts the animation. Later calls show the layer again and resume
     * the paused animation instead of adding more dots.
     */
    private void startLoadingAnimation() {
        loadingLayer.setVisibility(View.VISIBLE);
        if (loadingAnimator == null) {
            loadingAnimator = new AnimatorSet();

            List<Animator> animatorList = new ArrayList<>();
            // Each dot fades from alpha 1 to 0 over 1500 ms and repeats forever. Start delays of i
            // * 300 give 0, 300, 600, 900 and 1200 ms, so the dots pulse in sequence; for example,
            // the third dot (i = 2) first fades at 600 ms.
            for (int i = 0; i < 5; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(getCompatDrawable(R.drawable.common_load_more));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAlpha(0.0F);
                // Each dot is a 22 dp square with 6 dp padding on every side, converted to pixels
                // by DensityUtils.
                imageView.setPadding(DensityUtils.dp2px(6), DensityUtils.dp2px(6), DensityUtils.dp2px(6), DensityUtils.dp2px(6));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(22), DensityUtils.dp2px(22));
                loadingAnimLayer.addView(imageView, params);

                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                animator.setDuration(1500);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setStartDelay(i * 300);
                animatorList.add(animator);
            }
            loadingAnimator.playTogether(animatorList);
            loadingAnimator.start();
        } else {
            loadingAnimator.resume();
        }
    }

    /**
     * Pauses rather than cancels, so a later startLoadingAnimation can resume the same animator.
     */
    public void stopLoadingAnimation() {
        loadingLayer.setVisibility(View.GONE);
        if (loadingAnimator == null) {
            Logger.warn("The animator is empty,so do nothing.");
            return;
        }
        loadingAnimator.pause();
    }

    public void showCurrentVersion(String currentVersion) {
        // View.inflate with a non-null parent attaches the layout to rootView and returns rootView
        // itself, so the lookup searches the whole container. Each call appends another copy of
        // the layout.
        View updateLatestView = View.inflate(this, R.layout.settings_view_update_latest, rootView);
        TextView currentVersionTxt = (TextView) updateLatestView.findViewById(R.id.settings_system_update_current_version_txt);
        currentVersionTxt.setText(String.format(getString(R.string.settings_system_update_current_version), currentVersion));
    }

    public void showDownloading(VersionInfo versionInfo) {
        // Inflated into the container once and reused. updatingView is the container itself, so
        // findViewById finds the first matching progress bar in it.
        if (updatingView == null) {
            updatingView = View.inflate(this, R.layout.settings_view_update_updating, rootView);
        }

        // The progress is read against a max of 100; for example, 42 fills 42 percent of the bar.
        int progress = versionInfo.getDownloadProgress();

        ProgressBar progressBar = (ProgressBar) updatingView.findViewById(R.id.settings_system_updating_rbar);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        // Each call schedules exactly one more progress query.
        handler.postDelayed(refreshRunnable, 1000);
    }

    public void showUpdateAvailable(VersionInfo versionInfo) {
        // Appends the update-available layout with the version and changelog. Tapping start asks
        // the presenter to begin the update.
        View updateAvailableView = View.inflate(this, R.layout.settings_view_update_available, rootView);

        TextView versionTxt = (TextView) updateAvailableView.findViewById(R.id.settings_view_update_version_txt);
        versionTxt.setText(versionInfo.getVersion());

        TextView contentTxt = (TextView) updateAvailableView.findViewById(R.id.settings_view_update_content_txt);
        contentTxt.setText(versionInfo.getChangelog());

        TextView startTxt = (TextView) updateAvailableView.findViewById(R.id.settings_system_update_start_txt);
        startTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("begin update");
                ((SystemUpdatePresenter) getPresenter()).startUpdate();
            }
        });
    }
}
