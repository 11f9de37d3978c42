/*
 * Shows a setup step for the Mini device with two actions. The bottom bar opens the mini init
 * route. The startup help link tracks its click and then opens the mini startup help route. Its
 * power text, tips and image are bound from the layout.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

public class MiniActivity extends QualerixActivity {

    @BindView(R2.id.device_mini_power_txt)
    TextView  powerTxt;
    @BindView(R2.id.device_mini_power_tips)
    TextView  powerTips;
    @BindView(R2.id.device_mini_image)
    ImageView image;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_mini;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R2.id.device_mini_bottomBar})
    public void onNextBtnClick(View v) {
        // Moving on is not tracked; only the help link sends a tracking event.
        startRouter("qualerix://binder/mini/init").start();
    }

    @OnClick(R2.id.binder_mini_startup_help)
    public void onMiniHelpClick(View view) {
        // Tracked before routing, so the event is sent even if the help screen fails to open.
        EventTracker.trackMiniHelpClick(getUriSite());
        startRouter("qualerix://help/mini/startup").start();
    }
}
