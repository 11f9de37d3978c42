/*
 * Shows a fixed layout whose bottom bar is its only interactive element, wired through
 * AlienActivity_ViewBinding. Clicking it reports the click and opens the Wi-Fi settings route with
 * device type "Alien".
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class AlienActivity extends QualerixActivity {

    @OnClick(R2.id.binder_alien_bottomBar)
    public void onNextBtnClick(View view) {
        RKUTCenter.alienStartedUpClick(getUriSite());

        // The literal "Alien" becomes the deviceType extra that the Wi-Fi settings screen
        // receives.
        Router("qualerix://binder/wifiSettings")
                .putExtra("deviceType", "Alien")
                .start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_alien;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // Returning null means no presenter backs this screen, so all behaviour lives in the click
        // handler.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle args) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
