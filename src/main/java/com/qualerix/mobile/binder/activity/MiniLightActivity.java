/*
 * Shows the Mini device's physical-operation step and then sends the user to Bluetooth search.
 * initData reads the page URI once to decide between normal and reset mode, and that choice is
 * passed on as isReconnect. The help link opens a separate help page. The snake animation is
 * paused in onStop, resumed in onRestart and cleared in onDestroy.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.view.SnakeLayout;

/**
 * MINI 物理操作指导
 */
/*启动/重置模式*/
public class MiniLightActivity extends QualerixActivity {

    @BindView(R.id.device_mini_light_bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.device_mini_light_txt)
    TextView miniLightTitle;
    @BindView(R.id.device_mini_light_tips)
    TextView miniLightTips;
    @BindView(R.id.binder_mini_snakeLayout)
    SnakeLayout snakeLayout;

    private boolean reconnectMode;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_mini_light;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Only this exact URI turns on reset mode. Any other value, null included, keeps the
        // title, tips and button text from the layout.
        reconnectMode = "qualerix://binder/mini/reconnect".equals(getUriSite());
        if (reconnectMode) {
            miniLightTitle.setText(getString(R.string.binder_mini_reset));
            miniLightTips.setText(getString(R.string.binder_mini_reset_tips));
            bottomBar.setCenterIcon(getString(R.string.binder_mini_reset_bottom));
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.device_mini_light_bottomBar)
    public void onNextBtnClick(View view) {
        // The search page receives the Bluetooth name mark and the device type, plus the reset
        // flag chosen in initData.
        startRouter("qualerix://binder/BTSearch")
                .putExtra("nameMark", "Qualerix-Mini")
                .putExtra("deviceType", "Mini")
                .putExtra("isReconnect", reconnectMode)
                .start();
    }

    @OnClick(R.id.device_mini_light_help)
    public void onLightHelpBtnClick(View view) {
        startRouter("qualerix://help/mini/network")
                .start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after an earlier onStop, so each resume here matches the pause made
        // there.
        snakeLayout.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        snakeLayout.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        snakeLayout.clearAnimations();
    }
}
