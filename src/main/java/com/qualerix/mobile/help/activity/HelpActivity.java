package com.qualerix.mobile.help.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.help.R;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;

/**
 * 帮助中心
 */
public class HelpActivity extends QualerixActivity {
    @Override
    public String getPageType() {
        // The page type string this activity reports to QualerixActivity.
        return "help";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_activity_index;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means no presenter is attached to this activity.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 跳转处理
        StringBuilder uriBuilder = new StringBuilder(ServerConfig.getInstance().getWebBaseUrl());
        // A switch on a String throws NullPointerException on null, so getUriSite must return a
        // value. Each path is appended directly to the base URL, with no separator added here.
        switch (getUriSite()) {
            // The help index needs no path, so it opens the base URL as it is.
            case "qualerix://help/index":
                break;

            case "qualerix://help/alien": {
                uriBuilder.append("alien");
            }
            break;

            case "qualerix://help/alien/connect": {
                uriBuilder.append("device/alien/connect");
            }
            break;

            case "qualerix://help/pebble": {
                uriBuilder.append("pebble");
            }
            break;

            // 安利贴开机检测
            case "qualerix://help/pebble/startup": {
                uriBuilder.append("device/pebble/startup");
            }
            break;

            // 安利贴检测联网
            case "qualerix://help/pebble/light": {
                uriBuilder.append("device/pebble/network");
            }
            break;

            case "qualerix://help/pebble/bluetooth": {
                uriBuilder.append("device/pebble/bluetooth");
            }
            break;

            case "qualerix://help/pebble/connect": {
                uriBuilder.append("device/pebble/connect");
            }
            break;

            case "qualerix://help/mini": {
                uriBuilder.append("mini");
            }
            break;

            // 小圆检测开机
            case "qualerix://help/mini/startup": {
                uriBuilder.append("device/mini/nostartup");
            }
            break;

            // 小圆无法联网
            case "qualerix://help/mini/network": {
                uriBuilder.append("device/mini/nosignal");
            }
            break;

            // 小圆无法连接蓝牙
            case "qualerix://help/mini/bluetooth": {
                uriBuilder.append("device/mini/nodevice");
            }
            break;

            // 小圆设备不在线
            case "qualerix://help/mini/connect": {
                uriBuilder.append("device/mini/connection");
            }
            break;

            case "qualerix://help/mini/wifi5GHelp": {
                uriBuilder.append("device/mini/g5");
            }
            break;

            case "qualerix://help/device/offline": {
                uriBuilder.append("device/offline");
            }
            break;

            case "qualerix://help/playQualerix": {
                uriBuilder.append("playrokid");
            }
            break;
        }
        // 跳转至webview
        startRouter("qualerix://webview/index")
                .withParam("url", uriBuilder.toString())
                .start();

        // Finishing right after starting the webview means that back from the webview skips this
        // screen.
        finish();
    }

    /**
     * No listeners are needed, because the activity finishes in initData.
     */
    @Override
    protected void initListeners() {
    }
}
