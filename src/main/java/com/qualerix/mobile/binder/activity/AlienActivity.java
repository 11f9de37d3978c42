/*
 * Setup step screen that shows one of two instruction pages, chosen by the route that opened it,
 * and then moves on to Wi-Fi settings. initData picks the texts and picture from the URI site: the
 * plain alien route shows the first-connection page and the reconnect route shows the reconnect
 * page. Any other route shows a not-found toast and closes the screen. A bottom bar click, wired
 * by the binding class, starts the Wi-Fi settings route with the deviceType extra set to Alien.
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

public class AlienActivity extends QualerixActivity {
    @BindView(R2.id.binder_alien_power_txt)
    TextView powerTxt;
    @BindView(R2.id.binder_alien_power_tips)
    TextView powerTips;
    @BindView(R2.id.binder_alien_image)
    ImageView image;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, since the page only shows fixed texts and a picture.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_alien;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The route must match one of the two strings exactly to get a page.
        switch (getUriSite()) {
            case "qualerix://binder/alien":
                powerTxt.setText(getString(R.string.binder_alien_power_txt));
                powerTips.setText(getString(R.string.binder_alien_power_tips));
                image.setImageDrawable(getCompatDrawable(R.drawable.binder_alien));
                break;
            case "qualerix://binder/alien/reconnect":
                powerTxt.setText(getString(R.string.binder_alien_power_reconnect_txt));
                powerTips.setText(getString(R.string.binder_alien_power_reconnect_tips));
                image.setImageDrawable(getCompatDrawable(R.drawable.binder_alien_reconnect));
                break;
            // Unknown routes close right away, so no page content is ever set for them.
            default:
                showToast(R.string.common_not_found_activity);
                finish();
                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R2.id.binder_alien_bottomBar)
    public void onNextBtnClick(View view) {
        // The device type travels as an intent extra named deviceType.
        startRouter("qualerix://binder/wifiSettings").putExtra("deviceType", "Alien").start();
    }

    @Override
    public String getPageType() {
        return "device";
    }
}
