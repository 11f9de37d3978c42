/*
 * Shows a device picker screen with the app version, and sends each tap on a device image or the
 * buy button to its own route after tracking the click. initData reads the launching intent first.
 * When its "flag" extra is "haveLogout", the title bar's back action becomes a logout action. That
 * action asks for confirmation, then posts a logout event, opens the login route and asks the
 * account manager to log out. Back never finishes this screen; it shows the home launcher instead.
 * versionClickCount is the only state: five taps on the version text open the developer kit
 * screen.
 */
package com.qualerix.mobile.binder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.core.account.model.event.EventUserLogout;
import com.qualerix.mobile.lib.xbase.AppConfig;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.account.callback.AccountListener;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class BinderIndexActivity extends QualerixActivity {

    @BindView(R2.id.binder_appVersion_txt)
    TextView appVersionTxt;
    @BindView(R2.id.binder_add_titleBar)
    TitleBar  titleBar;
    /**
     * Number of taps on the version text since the last time the developer kit screen opened. It
     * starts at 0 for each new activity instance.
     */
    private int versionClickCount = 0;

    @Override
    public String getPageType() {
        // Every screen in this package returns the same "device" page type.
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_index;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null: this screen has no presenter and does its work in its own click handlers.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // parseIntent and the version text both use bound views, so those views must be bound
        // before initData runs. A version name of 2.1.0 with code 42 shows as "2.1.0-42".
        parseIntent();
        appVersionTxt.setText(AppConfig.getInstance().getVersionName() + "-" + AppConfig.getInstance().getVersionCode());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onBackPressed() {
        // Starts the launcher home intent instead of calling super, so this activity is never
        // finished by back. It stays in its task behind the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Only the exact flag "haveLogout" changes the title bar. A null intent is logged; a missing,
     * empty or different flag keeps the layout's default title bar.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            LogUtil.error("Intent is null.");
        } else {
            String flag = getIntent().getStringExtra("flag");
            LogUtil.info("parseIntent device flag = " + flag);
            // isEmpty is checked first, so equals is never reached with a null flag.
            if (!TextUtils.isEmpty(flag) && flag.equals("haveLogout")) {
                // Removes the left icon and its listener, leaving no back action in the title bar,
                // which matches onBackPressed.
                titleBar.setLeftIcon("");
                titleBar.setLeftOnClickListener(null);
                titleBar.setRightText(getString(R.string.binder_logout));
                titleBar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button has no listener and only dismisses the dialog. Only
                        // the positive button reaches doLogout.
                        createAlertDialogBuilder()
                                .setTitle(getString(R.string.binder_logout_tip))
                                .setNegativeButton(getString(R.string.binder_logout_cancel), null)
                                .setPositiveButton(getString(R.string.binder_logout_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        doLogout();
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }

    private void doLogout() {

        // The login route and the logout event are started before the account manager call, so the
        // screen moves to login whether or not logout succeeds. Both callbacks only log the
        // result.
        LogUtil.debug("DeviceActivity doLogout is called .");

        EventBus.getDefault().post(new EventUserLogout());
        startRouter("qualerix://account/login").start();

        EventTracker.trackLogout(getUriSite());
        RKAccountManager.getInstance().logout(new AccountListener() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.error("DeviceActivity onLogoutFailed errorMsg=" + errorMsg + "errorCode=" + errorCode);
            }

            @Override
            public void onSucceed() {
                LogUtil.debug("DeviceActivity onLogoutSucceed");
            }
        });
    }

    /**
     * Each add-device handler tracks its click against getUriSite before opening that device's
     * binder route.
     */
    @OnClick({R2.id.binder_add_alien_image})
    public void onAddAlienClick(View v) {
        EventTracker.trackAddAlienClick(getUriSite());
        startRouter("qualerix://binder/alien").start();
    }

    @OnClick({R2.id.binder_add_pebble_image})
    public void onAddPebbleClick(View v) {
        EventTracker.trackAddPebbleClick(getUriSite());
        startRouter("qualerix://binder/pebble").start();
    }

    @OnClick({R2.id.binder_add_mini_image})
    public void onAddMiniClick(View v) {
        EventTracker.trackAddMiniClick(getUriSite());
        startRouter("qualerix://binder/mini").start();
    }

    @OnClick({R2.id.binder_buy_btn})
    public void onBottomBarClick(View v) {
        EventTracker.trackBuyClick(getUriSite());
        // Opens the web view route, with the store page address passed as its "url" parameter.
        startRouter("qualerix://webview/index")
                .putParam("url", "https://shop.example/store.html")
                .start();
    }

    @OnClick({R2.id.binder_appVersion_txt})
    public void onVersionTxtClick(View v) {
        // Taps one to four only increase the count. The fifth tap makes it 5, opens the developer
        // kit route and resets it to 0, so five more taps are needed to open it again. Because of
        // the reset, the count never goes above 5.
        versionClickCount++;
        if (versionClickCount >= 5) {
            startRouter("qualerix://binder/devKit").start();
            versionClickCount = 0;
        }
    }
}
