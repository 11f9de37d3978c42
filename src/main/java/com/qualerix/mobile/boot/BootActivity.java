/*
 * Launch screen that sets a translucent, light status bar, shows the privacy protocol dialog on
 * first use, and then hands off to BootPresenter to wait for an optional launch ad and route
 * onward. The presenter drives this screen through setLaunchAD, setLaunchAdSkip, showAlphaAnim and
 * showProgressLayer, most of which post to the UI thread so they can be called from pool threads.
 * Tapping the skip label, or an ad that has a link, releases the presenter's ad wait through
 * countDownBootAd. An ad tap also opens the ad link after a one-second delay if the user is signed
 * in.
 */
package com.qualerix.mobile.boot;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qualerix.mobile.R;
import com.qualerix.mobile.account.app.dialog.PrivyProtocolDialog;
import com.qualerix.mobile.account.app.utils.AccountUtils;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.io.File;

/**
 * 启动页面.
 */
@SuppressWarnings("all")
public class BootActivity extends QualerixActivity<BootPresenter> {

    @BindView(R.id.boot_progress_layer)
    ViewGroup              progressLayer;
    @BindView(R.id.boot_ad_image)
    SimpleImageView        adImage;
    @BindView(R.id.boot_ad_skip)
    TextView               adSkip;
    @BindView(R.id.boot_alpha_bg)
    ViewStub               mAlphaBg;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 沉浸式状态栏.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        super.onCreate(savedInstanceState);

        // 当用户点击主页面Launcher时（移动应用到前台）  调用 Activity.finish().
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning right after finish keeps the privacy dialog and the boot flow from
            // starting in a closing activity.
            finish();
            return;
        }

        // On first use, startNext runs from the dialog's listener, so the ad wait and routing
        // begin after the dialog; otherwise they start at once.
        if (!AccountUtils.hasShowPrivateProtocol()) {
            new PrivyProtocolDialog.Builder()
                    .with(this)
                    .setListener(this::startNext)
                    .build()
                    .show();
        } else {
            startNext();
        }
    }

    /**
     * Shows the progress layer, then starts the presenter's background wait for the launch ad;
     * navigation happens when that wait ends.
     */
    private void startNext() {
        showProgressLayer();
        getPresenter().prepareStartNext();
    }

    @Override
    public String getUriSite() {
        return "qualerix://boot/index";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.boot_activity_index;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Update and push checks are turned off for the boot screen.
     */
    @Override
    public boolean isCheckUpdate() {
        return false;
    }

    @Override
    protected boolean isCheckPush() {
        return false;
    }

    @Override
    protected BootPresenter initPresenter() {
        return new BootPresenter(this);
    }

    /**
     * Ends the ad wait early: countDownBootAd stops the countdown, cancels the fade and releases
     * the latch that prepareStartNext waits on.
     */
    @OnClick(R.id.boot_ad_skip)
    public void onBootAdSkipClick(View view) {
        Logger.d("The boot ad is skip.");
        getPresenter().countDownBootAd();
    }

    @OnClick(R.id.boot_ad_image)
    public void onBootAdClick(View view) {
        Logger.d("The boot ad is click.");
        // The click is reported with the saved ad's name, image path and link even when the link
        // is empty, in which case the ad keeps counting down.
        RKUTCenter.launchAdClick(
                RKAppServerManager.launchAd().getSavedAdName(),
                RKAppServerManager.launchAd().getSavedAdImagePath(),
                RKAppServerManager.launchAd().getSavedAdLinkUrl());

        final String linkUrl = RKAppServerManager.launchAd().getSavedAdLinkUrl();
        if (TextUtils.isEmpty(linkUrl)) {
            Logger.d("The link url is empty, so do noting.");
            return;
        }

        // Releases the presenter's wait so normal routing proceeds right away; the link route is
        // started separately below.
        getPresenter().countDownBootAd();

        // The one-second delay runs on a pool thread so the UI thread is not blocked; if the user
        // is no longer valid after that second, nothing is opened.
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            // 延迟时间1秒, 页面跳转.
            SystemClock.sleep(1000);
            if (!RKAccountCenter.Companion.getInstance().isUserValid()) {
                return;
            }

            Router(linkUrl).start();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the hand-off to the next screen immediate.
        overridePendingTransition(0, 0);
    }

    /**
     * Posts to the UI thread, so the presenter may call it from any thread; the image is
     * center-cropped into adImage and only then made visible.
     */
    public void setLaunchAD(@NonNull File adFile) {
        runOnUiThread(() -> {
            ImageLoad.load(adFile).centerCrop().into(adImage);
            adImage.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Called on every countdown tick from the presenter's scheduled task, so the label update is
     * posted to the UI thread.
     */
    public void setLaunchAdSkip(@NonNull String text) {
        runOnUiThread(() -> {
            adSkip.setVisibility(View.VISIBLE);
            adSkip.setText(text);
        });
    }

    /**
     * A ViewStub can be inflated only once, so a second call would fail; the presenter calls this
     * once when the countdown starts, and the animation runs on the inflated view.
     */
    public void showAlphaAnim(AlphaAnimation alphaAnimation) {
        mAlphaBg.inflate().startAnimation(alphaAnimation);
    }

    /**
     * The null check covers a call made while the views are not bound.
     */
    public void showProgressLayer() {
        runOnUiThread(() -> {
            if(progressLayer==null){
                return;
            }
            progressLayer.setVisibility(View.VISIBLE);
        });
    }

    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public String moduleTag() {
        return "boot";
    }
}
