/*
 * Turns the incoming request into a web page address for one driver in the current home and opens
 * it in the in-app webview route. It then closes itself, so it works only as a redirect. The
 * driver id comes from the query of the intent URI, and the home id comes from HomebaseManager.
 */
package com.qualerix.mobile.homebase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;

/**
 * 功能描述：增加驱动
 */
public class AddDriverActivity extends QualerixActivity {
    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_driver_add;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed, because all of the work happens once in initData.
        return null;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A missing or empty "title" extra becomes "", so the webview route always gets a non-null
        // title.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? ""
                : getIntent().getStringExtra("title");
        // For example, with base B, home 7 and driverId 3 the result is
        // B/index.html?#/homes/7/drivers/3. If driverId is absent, String.format writes the text
        // null in its place.
        StringBuilder stringBuilder = new StringBuilder(ServerConfig.getInstance().getH5BaseUrl());
        stringBuilder.append("/index.html?");
        stringBuilder.append(
                String.format("#/homes/%1$s/drivers/%2$s",
                        HomebaseManager.getInstance().getCurrentHomeId(),
                        getIntentUri().getQueryParameter("driverId")));
        LogUtil.debug("Start to open HomebaseH5" + stringBuilder.toString());
        startRouter("qualerix://webview/index").withParam("style", "dark").withParam("title", title)
                .withParam("url", stringBuilder.toString())
                .start();
        // Finishing right after starting the route keeps this page, which only holds a layout,
        // from staying under the webview.
        finish();
    }

    @Override
    protected void initListeners() {

    }
}
