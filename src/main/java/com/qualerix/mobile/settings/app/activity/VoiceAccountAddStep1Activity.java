/*
 * First screen of the voice-account add flow: it shows a fixed layout with no presenter and routes
 * to the step-2 device picker when its button is clicked.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class VoiceAccountAddStep1Activity extends QualerixActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_step1;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // Returns null because the screen has no logic beyond one click, and nothing here calls
        // getPresenter().
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R2.id.settings_account_voice_add_step1_btn)
    public void onAddBtnClick() {
        // Starts step 2 without finishing, so Back from step 2 returns here.
        Router("qualerix://settings/voiceAccount/add/step2").start();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
