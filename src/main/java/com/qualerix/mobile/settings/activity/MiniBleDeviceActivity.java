/*
 * Bluetooth detail screen for a small speaker. It titles itself from the launching intent and
 * forwards taps on the action cell to MiniBleDevicePresenter. setResultOK lets the screen report
 * result code 3001 and close.
 */
package com.qualerix.mobile.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.presenter.MiniBleDevicePresenter;

/**
 * 迷你音箱蓝牙管理
 */

public class MiniBleDeviceActivity extends QualerixActivity {
    @BindView(R.id.settings_soundbox_bar)
    TitleBar titleBar;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_mini_ble_detail;
    }

    protected MiniBleDevicePresenter newPresenter() {
        return new MiniBleDevicePresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String deviceName = getIntent().getStringExtra("deviceName");
        // An empty or missing deviceName extra falls back to the generic speaker title string.
        if (TextUtils.isEmpty(deviceName)) {
            titleBar.setTitle(getString(R.string.settings_soundbox));
        } else {
            titleBar.setTitle(deviceName);
        }
        titleBar.setTitleColor(R.color.settings_text_black);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.settings_ble_action_cell)
    public void onClick(View view) {
        ((MiniBleDevicePresenter) getPresenter()).onActionClick();
    }

    /**
     * Sets result code 3001 with an empty intent before finish, so the caller's onActivityResult
     * receives that code and a non-null intent.
     */
    public void setResultOK() {
        setResult(3001, new Intent());
        finish();
    }

}
