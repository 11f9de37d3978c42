/*
 * Static help screen for the Wi-Fi QR step, showing its own layout without a presenter. The title
 * bar's left click listener is set to null, and its right action finishes the activity, returning
 * to the screen that opened it.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;

public class WifiQRHelpActivity extends QualerixActivity {
    @BindView(R2.id.title_bar)
    TitleBar titleBar;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, since initData loads nothing and the screen's only logic is the
        // title bar handling.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_qr_help;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        titleBar.setLeftOnClickListener(null);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
