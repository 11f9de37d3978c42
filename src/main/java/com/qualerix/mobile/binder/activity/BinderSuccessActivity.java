/*
 * Shows the screen for a finished device connection. initData reads "deviceType" from the
 * launching URI and an optional BinderConfig from the intent. "Pebble" and "Mini" each pick a
 * title and image; a valid config replaces the finish button text with its title. On a finish tap,
 * a valid config starts the home route and the config's link together, so leaving the link screen
 * returns to home. Otherwise only home is started. The finish click is tracked in both cases.
 */
package com.qualerix.mobile.binder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.lib.xbase.mobile.bean.BinderConfig;

public class BinderSuccessActivity extends QualerixActivity {

    /**
     * Null when the intent has no "binderConfig" extra. Both initData and onBtnClick check for
     * null and isValid before using it.
     */
    private BinderConfig binderConfig;

    @BindView(R2.id.binder_finish_txt)
    TextView finishTitle;
    @BindView(R2.id.binder_device_iv)
    ImageView imageView;
    @BindView(R2.id.binder_finish_btn)
    TextView finishBtn;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String device = getIntentUri().getQueryParameter("deviceType");
        this.binderConfig = getIntent().getParcelableExtra("binderConfig");
        // Any deviceType other than "Pebble" or "Mini" keeps the layout's default title and image.
        switch (device) {
            case "Pebble":
                // The device name fills the placeholder in the shared finish string, so both
                // devices use one string resource.
                finishTitle.setText(String.format(getString(R.string.binder_conn_wifi_finish), "Pebble"));
                imageView.setImageResource(R.drawable.binder_pebble_conn_wifi_success);
                break;
            case "Mini":
                finishTitle.setText(String.format(getString(R.string.binder_conn_wifi_finish), "Mini"));
                imageView.setImageResource(R.drawable.binder_mini_conn_wifi_success);
                break;
        }
        // Without a valid config, the button keeps the text set in the layout.
        if (binderConfig != null && binderConfig.isValid()) {
            finishBtn.setText(binderConfig.getTitle());
        }
    }
    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @OnClick(R2.id.binder_finish_btn)
    public void onBtnClick(View v) {
        if (binderConfig != null && binderConfig.isValid()) {
            // Both intents are built without being started. startActivities places home below the
            // link target, so going back from the link lands on home.
            Intent homeIntent = new UrlRouter.RouterBuilder(this, "qualerix://home/index").buildIntent();
            Intent bdIntent = new UrlRouter.RouterBuilder(this, binderConfig.getLinkUrl()).buildIntent();
            startActivities(new Intent[]{homeIntent, bdIntent});
            EventTracker.trackBinderConfigClick(binderConfig.getLinkUrl());
        } else {
            startRouter("qualerix://home/index").start();
        }

        // Runs on both branches, after the config click (if any) has been tracked.
        EventTracker.trackBindFinishClick(getUriSite());
    }

}
