/*
 * Shows a power-on hint for an unrecognised device, choosing its texts and image from the site
 * string. Tapping the bottom bar routes to the Wi-Fi settings step. The activity has no presenter.
 */
package com.qualerix.mobile.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;

/**
 * 外星设备提示界面
 *
 */
public class AlienActivity extends BaseActivity {

    @BindView(R.id.device_alien_power_txt)
    TextView powerTxt;
    @BindView(R.id.device_alien_power_tips)
    TextView powerTips;
    @BindView(R.id.device_alien_image)
    ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_alien;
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
        // The site must equal one of the two strings exactly. Any other value shows a not-found
        // toast and finishes the activity.
        switch (getUriSite()) {
            case "qualerix://device/alien":
                powerTxt.setText(getString(R.string.device_alien_power_txt));
                powerTips.setText(getString(R.string.device_alien_power_tips));
                image.setImageDrawable(getDrawableById(R.drawable.device_alien));
                break;

            case "qualerix://device/alien/reconnect":
                powerTxt.setText(getString(R.string.device_alien_power_reconnect_txt));
                powerTips.setText(getString(R.string.device_alien_power_reconnect_tips));
                image.setImageDrawable(getDrawableById(R.drawable.device_alien_reconnect));
                break;

            default:
                showToast(R.string.common_not_found_activity);
                finish();
                break;

        }

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.device_alien_bottomBar)
    public void onNextBtnClick(View view) {
        // Passes deviceType alien as an intent extra so the next screen knows which flow it came
        // from.
        createRouter("qualerix://device/wifiSettings")
                .putExtra("deviceType", "alien")
                .start();
    }

}
