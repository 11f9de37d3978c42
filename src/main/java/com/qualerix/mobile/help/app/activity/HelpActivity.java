/*
 * Turns an incoming help link into a help web page address and hands it to the web view screen,
 * showing no screen of its own. initVariables builds the address by putting a path for the link
 * after the help base address from APPEnv, with a fixed title. It then starts the web view route
 * and closes itself at once.
 */
package com.qualerix.mobile.help.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.help.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * Description:  仅做跳转
 */
public class HelpActivity extends QualerixActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.help_activity_index;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is made, because the activity does no data work before it closes.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The base help address is the start of the page address; a path for each known link is
        // added after it.
        StringBuilder url = new StringBuilder(APPEnv.Companion.getHelpUrl());
        String uri = getUriSite();
        switch (uri) {
            case "qualerix://help/alien":
                url.append("alien");
                break;
            case "qualerix://help/alien/connect":
                url.append("device/alien/connect");
                break;
            case "qualerix://help/pebble":
                url.append("pebble");
                break;
            case "qualerix://help/pebble/startup":
                url.append("device/pebble/startup");
                break;
            case "qualerix://help/pebble/light":
                url.append("device/pebble/network");
                break;
            case "qualerix://help/pebble/bluetooth":
                url.append("device/pebble/bluetooth");
                break;
            case "qualerix://help/pebble/connect":
                url.append("device/pebble/connect");
                break;
            case "qualerix://help/mini":
                url.append("mini");
                break;
            case "qualerix://help/mini/startup":
                url.append("device/mini/nostartup");
                break;
            case "qualerix://help/mini/network":
                url.append("device/mini/nosignal");
                break;
            case "qualerix://help/mini/bluetooth":
                url.append("device/mini/nodevice");
                break;
            case "qualerix://help/mini/connect":
                url.append("device/mini/connection");
                break;
            case "qualerix://help/mini/wifi5GHelp":
                url.append("device/mini/g5");
                break;
            case "qualerix://help/device/offline":
                url.append("device/offline");
                break;
            case "qualerix://help/playQualerix":
                url.append("playrokid");
                break;
            case "qualerix://help/me/bluetooth/phone":
                url.append("me/bluetooth_phone");
                break;
            // The index link and any unknown link add nothing, so they open the base help address
            // itself.
            case "qualerix://help/index":
            default:
                break;
        }


        // The built address and the fixed title go to the web view route as URI parameters.
        Router("qualerix://webview/index").putUriParameter("url", url.toString()).putUriParameter("title", "使用帮助").start();
        // Finishing right after starting the route keeps this blank screen out of the back stack
        // behind the web view.
        this.finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String moduleTag() {
        return "help";
    }
}
