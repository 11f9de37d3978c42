/*
 * Shows the QR code help page with its title set. Only the title bar's right click closes the
 * screen; the left listener is passed null.
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 二维码说明界面
 */

public class WifiQRHelpActivity extends QualerixActivity {

    @BindView(R2.id.binder_titleBar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_qr_help;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is needed for a static help page.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.binder_wifi_qr_help_title);
    }

    @Override
    protected void initListeners() {
        // The left click listener is explicitly set to null; the right listener below is the
        // handler that finishes this page.
        titleBar.setLeftOnClickListener(null);

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiQRHelpActivity.this.finish();
            }
        });
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
