/*
 * Launch screen that shows a layout with a progress layer and hands its logic to a BootPresenter,
 * with the title bar turned off. The site string is a constant rather than being read from the
 * intent, so getUriSite returns the same value however the activity was started.
 */
package com.qualerix.mobile.boot.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.boot.presenter.BootPresenter;

public class BootActivity extends BaseActivity {

    @BindView(R.id.boot_progress_layer)
    ViewGroup progressLayer;

    @Override
    protected int getLayoutId() {
        return R.layout.boot_activity_index;
    }

    @Override
    protected ActivityPresenter providePresenter() {
        // Goes through createPresenter so that a subclass can return another BootPresenter.
        return createPresenter();
    }

    protected BootPresenter createPresenter() {
        return new BootPresenter(this);
    }

    @Override
    public String getModuleName() {
        return "BOOT";
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    public void showProgress() {
        // Posted to the UI thread so it can be called from any thread. Nothing in this class hides
        // the layer again.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getUriSite() {
        return "qualerix://boot/index";
    }
}
