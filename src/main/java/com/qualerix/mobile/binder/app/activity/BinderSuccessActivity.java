/*
 * Shows the screen reached once a device has been networked successfully: it reads the device type
 * from the launching intent and plays a looping Lottie animation. When the finish button is
 * tapped, it routes to the home index page and passes the device type to
 * RKUTCenter.bindSuccessEnterApp. Both initVariables and initListeners dereference bound view
 * fields, so the view bindings must be in place before either runs.
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 类描述：配网成功展示页面
 */

public class BinderSuccessActivity extends QualerixActivity {
    /**
     * Stays null when the intent carries no "deviceType" extra; it is forwarded unchanged to the
     * report call in routeToHomeIndexActivity.
     */
    private String deviceType;
    @BindView(R2.id.binder_finish_btn)
    TextView finishBtn;
    @BindView(R2.id.binder_success_lottie)
    LottieAnimationView lottie;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_success;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is created, because this screen only shows a layout, an animation and a
        // navigation button.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        deviceType = getIntent().getStringExtra("deviceType");
        initLottie();
    }

    private void initLottie() {
        // Image files the animation JSON refers to are looked up under "images/" in assets; this
        // is set before the animation is loaded.
        lottie.setImageAssetsFolder("images/");
        lottie.setAnimation("binder_success_guide.json");
        lottie.loop(true);
        lottie.playAnimation();
    }

    @Override
    protected void initListeners() {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeToHomeIndexActivity();
            }
        });
    }

    private void routeToHomeIndexActivity() {
        // Navigation is started first and the report is made afterwards; this activity is not
        // finished here.
        Router("qualerix://home/index").start();
        RKUTCenter.bindSuccessEnterApp(deviceType);
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
