/*
 * Shows a developer kit screen with one action. It is reached from BinderIndexActivity after five
 * taps on the version text. The bottom bar opens the BTSearch route with extras for a DevBoard
 * device.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;

public class DevKitActivity extends QualerixActivity {

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_dev_kit;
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

    @OnClick({R2.id.binder_dev_kit_bottomBar})
    public void onNextBtnClick(View v) {
        // Passes a "nameMark" string, a "deviceType" of "DevBoard" and an "isReconnect" boolean
        // set to false.
        startRouter("qualerix://binder/BTSearch")
                .putStringExtra("nameMark", "Qualerix-Devboard")
                .putStringExtra("deviceType", "DevBoard")
                .putBooleanExtra("isReconnect", false)
                .start();
    }
}
