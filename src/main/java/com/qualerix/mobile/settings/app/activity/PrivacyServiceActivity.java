/*
 * Shows two rows that open the privacy policy and the terms of service through an in-app web view
 * route. Each click asks AccountHelper for the matching legal URL. Only if one comes back does it
 * start the route, passing the URL as the url parameter. The screen has no presenter.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class PrivacyServiceActivity extends QualerixActivity {

    @Override
    protected void initVariables(@Nullable Bundle bundle) {
        // Looked up directly because this class has no bound fields. The id must exist in the
        // layout from getLayoutId, or setTitle throws a NullPointerException.
        TitleBar titleBar = findViewById(R.id.settings_privacy_titleBar);
        titleBar.setTitle(getString(R.string.setting_index_privacy_label));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_privacy_service;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.rl_privacy_layout).setOnClickListener(v -> {
            String legalUrl = AccountHelper.get().getLegalUrl("qualerix", "privacy");
            // A null or empty URL makes the tap do nothing and shows no message.
            if (TextUtils.isEmpty(legalUrl)) return;
            Router("qualerix://webview/index").putUriParameter("url", legalUrl).start();
        });

        findViewById(R.id.rl_service_layout).setOnClickListener(v -> {
            String legalUrl = AccountHelper.get().getLegalUrl("qualerix", "service");
            if (TextUtils.isEmpty(legalUrl)) return;
            Router("qualerix://webview/index").putUriParameter("url", legalUrl).start();
        });
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // Returns no presenter; nothing in this class calls getPresenter.
        return null;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

}
