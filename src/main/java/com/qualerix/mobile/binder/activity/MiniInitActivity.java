/*
 * Shows an animated StarLayout and ties its running state to the activity lifecycle. The layout is
 * paused in onStop, resumed in onRestart and released in onDestroy. The bottom bar opens the mini
 * light route.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.binder.view.StarLayout;

public class MiniInitActivity extends QualerixActivity {
    @BindView(R2.id.binder_mini_starLayout)
    StarLayout mStarLayout;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_mini_init;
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after an earlier onStop, so resume always follows a pause. The first
        // display does not call resume here.
        mStarLayout.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused once the screen is no longer visible.
        mStarLayout.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, as the last use of the layout by this activity.
        mStarLayout.release();
    }

    @OnClick(R2.id.device_mini_init_bottomBar)
    public void onNextBtnClick(View v) {
        startRouter("qualerix://binder/mini/light").start();
    }
}
