/*
 * Looks up a WifiChooseItem row's name text, level icon, lock icon and current marker by id and
 * stores them in the item's fields. unbind nulls all four, so the item stops referencing that
 * row's views.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WifiChooseItem_ViewBinding implements Unbinder {
    private WifiChooseItem target;

    @UiThread
    public WifiChooseItem_ViewBinding(WifiChooseItem target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view's type differs. The layout must hold
        // all four ids, with the level view an ImageView and the lock view an IconTextView.
        target.wifiNameTxt = Utils.findRequiredViewAsType(source, R.id.device_item_wifi_name, "field 'wifiNameTxt'", TextView.class);
        target.wifiLevelIconTxt = Utils.findRequiredViewAsType(source, R.id.device_item_wifi_level_icon, "field 'wifiLevelIconTxt'", ImageView.class);
        target.wifiLockIconTxt = Utils.findRequiredViewAsType(source, R.id.device_item_wifi_lock_icon, "field 'wifiLockIconTxt'", IconTextView.class);
        target.currentWifiIconTxt = Utils.findRequiredViewAsType(source, R.id.device_item_wifi_current_icon, "field 'currentWifiIconTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiChooseItem target = this.target;
        // Repeat calls throw, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All four fields become null, so later calls that use them, such as onSetViewsData, would
        // need the views bound again first.
        target.wifiNameTxt = null;
        target.wifiLevelIconTxt = null;
        target.wifiLockIconTxt = null;
        target.currentWifiIconTxt = null;
    }
}
