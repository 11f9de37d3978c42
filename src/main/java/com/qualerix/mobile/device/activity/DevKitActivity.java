/*
 * Development-board setup screen with no presenter and no view setup. Its only action sends the
 * user on to the Bluetooth search step.
 */
package com.qualerix.mobile.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;

/**
 * 开发板配网界面
 *
 */
public class DevKitActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_dev_kit;
    }

    @Override
    protected ActivityPresenter providePresenter() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "device";
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.device_dev_kit_bottomBar)
    public void onNextBtnClick(View view) {
        // nameMark and bottomTip are added as URI query parameters, not extras. BTSearchActivity
        // reads bottomTip from its data URI to fill its help line.
        createRouter("qualerix://device/BTSearch")
                .appendQueryParameter("nameMark", "Qualerix-Devboard")
                .appendQueryParameter("bottomTip", getString(R.string.device_dev_kit_name))
                .start();
    }


}
