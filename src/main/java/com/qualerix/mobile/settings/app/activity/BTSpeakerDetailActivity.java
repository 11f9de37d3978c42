/*
 * Shows one connected speaker: the title is the "deviceName" extra, or a default speaker title
 * when that extra is missing or empty. Tapping the action cell asks BTSpeakerDetailPresenter to
 * disconnect the device. setResultOK returns result code 3001 with an empty intent and closes the
 * screen.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.BTSpeakerDetailPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class BTSpeakerDetailActivity extends QualerixActivity<BTSpeakerDetailPresenter> {

    @BindView(R2.id.settings_soundbox_bar)
    TitleBar titleBar;

    @Override
    protected void initListeners() {

    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_mini_ble_detail;
    }

    @Override
    protected BTSpeakerDetailPresenter initPresenter() {
        return new BTSpeakerDetailPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String deviceName = intent.getStringExtra("deviceName");
        if (TextUtils.isEmpty(deviceName)) {
            titleBar.setTitle(getString(R.string.settings_soundbox));
        } else {
            titleBar.setTitle(deviceName);
        }
        // The title color is set after the title text, in either branch.
        titleBar.setTitleColor(R.color.common_text_black_color);
    }

    @OnClick({R2.id.settings_ble_action_cell})
    public void onClick(View view) {
        getPresenter().disconnectDevice();
    }

    /**
     * The screen that opened this one for result gets 3001 in its onActivityResult before this
     * activity finishes.
     */
    public void setResultOK() {
        setResult(3001, new Intent());
        finish();
    }
}
