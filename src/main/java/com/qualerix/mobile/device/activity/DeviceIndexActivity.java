/*
 * Shows the device entry screen, where two image buttons and a bottom bar each send a stat report
 * and then route to another screen by URI. Tapping the version label five times opens a developer
 * screen, and a back press goes to the home screen instead of closing this one. When the launching
 * intent carries the flag "haveLogout", parseIntent turns the title bar's right side into a logout
 * action whose confirm dialog runs doLogout. Views and click methods are wired by
 * DeviceIndexActivity_ViewBinding.
 */
package com.qualerix.mobile.device.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.LogoutEvent;
import com.qualerix.mobile.lib.xbase.account.AccountManager;
import com.qualerix.mobile.lib.xbase.account.callback.LogoutCallback;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import org.greenrobot.eventbus.EventBus;

public class DeviceIndexActivity extends BaseActivity {

    @BindView(R.id.device_add_titleBar)
    TitleBar titleBar;

    @BindView(R.id.device_appVersion_txt)
    TextView appVersionTxt;

    // 点击版本号的次数
    private int tapCount = 0;

    @Override
    public String getModuleName() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_index;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        parseIntent();
        // The version label is a fixed literal, not read from the package info.
        appVersionTxt.setText("3.1.3-171220015");
    }

    @Override
    protected void initListener() {

    }

    /**
     * back to system home but won't kill the app;
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so this activity is not finished; starting the
        // MAIN/HOME intent moves the user to the home screen while this task stays alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void parseIntent() {
        // A null intent is only logged, and the title bar keeps its default left action.
        if (getIntent() == null) {
            Logger.error("Intent is null.");
        } else {
            String flag = getIntent().getStringExtra("flag");
            Logger.info("parseIntent device flag = " + flag);
            // after a logout the title bar offers logout instead of back
            if (!TextUtils.isEmpty(flag) && flag.equals("haveLogout")) {
                // Clearing the left icon and its listener removes the title bar's back action on
                // this path.
                titleBar.setLeftIcon("");
                titleBar.setLeftOnClickListener(null);

                titleBar.setRightText(getString(R.string.device_logout));
                titleBar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button has no listener of its own; only the positive button
                        // calls doLogout.
                        getDialogBuilder()
                                .setTitle(getString(R.string.device_logout_tip))
                                .setNegativeButton(getString(R.string.device_logout_cancel), null)
                                .setPositiveButton(getString(R.string.device_logout_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        doLogout();
                                    }
                                }).show();
                    }
                });
            }
        }
    }

    private void doLogout() {
        Logger.debug("DeviceActivity doLogout is called .");
        // The LogoutEvent goes to EventBus.a().d first. The login route is then started and the
        // logout stat is reported, all before AccountManager.logout runs. Its callback only writes
        // to the log, so a failed logout still leaves the user on the login screen.
        EventBus.a().d(new LogoutEvent());
        buildRouter("qualerix://account/login").start();
        MediaStatReporter.reportLogout(getContext());
        AccountManager.getInstance().logout(new LogoutCallback() {
            @Override
            public void onLogoutSucceed() {
                Logger.debug("DeviceActivity onLogoutSucceed");
            }

            @Override
            public void onLogoutFailed(String code, String msg) {
                Logger.error("DeviceActivity onLogoutFailed errorMsg=" + msg + "errorCode=" + code);
            }
        });
    }

    @OnClick(R.id.device_add_alien_image)
    public void onAddAlienClick(View view) {
        MediaStatReporter.reportAddAlienClick(getContext());
        buildRouter("qualerix://device/alien").start();
    }

    @OnClick(R.id.device_add_pebble_image)
    public void onAddPebbleClick(View view) {
        MediaStatReporter.reportAddPebbleClick(getContext());
        buildRouter("qualerix://device/pebble").start();
    }

    @OnClick(R.id.device_add_bottomBar)
    public void onBottomBarClick(View view) {
        MediaStatReporter.reportBottomBarClick(getContext());
        // The web screen receives the store page address through the "url" extra.
        buildRouter("qualerix://webview/index")
                .putExtra("url", "https://www.shop.example/store.html")
                .start();
    }

    // five taps on the version text open the developer kit
    @OnClick(R.id.device_appVersion_txt)
    public void onVersionTxtClick(View view) {
        tapCount++;
        // The counter lives for the whole activity, so the taps need not be quick. Taps 1 to 4
        // only count, and tap 5 opens devKit and resets the counter to 0, so another five taps are
        // needed to open it again.
        if (tapCount >= 5) {
            buildRouter("qualerix://device/devKit").start();
            tapCount = 0;
        }
    }
}
