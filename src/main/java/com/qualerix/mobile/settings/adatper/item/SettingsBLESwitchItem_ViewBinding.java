/*
 * Binds the seven views of a SettingsBLESwitchItem by id from a row's root view, and each required
 * lookup throws if its view is missing or of the wrong class. unbind clears the fields again.
 * After that, the item's refresh and enable methods find null views and do nothing, while a second
 * unbind throws IllegalStateException.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;

public class SettingsBLESwitchItem_ViewBinding implements Unbinder {
    private SettingsBLESwitchItem target;

    @UiThread
    public SettingsBLESwitchItem_ViewBinding(SettingsBLESwitchItem target, View view) {
        this.target = target;
        target.controlSwitch = Utils.findRequiredViewAsType(view, R.id.settings_soundbox_control_switch, "field 'controlSwitch'", SwitchCompat.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.settings_soundbox_control_action, "field 'progressBar'", ProgressBar.class);
        target.deviceCell = Utils.findRequiredView(view, R.id.settings_soundbox_device_cell, "field 'deviceCell'");
        target.nameTxt = Utils.findRequiredViewAsType(view, R.id.settings_soundbox_device_name_tv, "field 'nameTxt'", TextView.class);
        target.refreshCell = Utils.findRequiredView(view, R.id.settings_soundbox_action_cell, "field 'refreshCell'");
        // The refresh icon is looked up as an IconTextView, so the view with this id must be of
        // that class or binding fails.
        target.refreshIcon = Utils.findRequiredViewAsType(view, R.id.settings_accent_header_refresh_icon, "field 'refreshIcon'", IconTextView.class);
        target.refreshTxt = Utils.findRequiredViewAsType(view, R.id.settings_bluetooth_refresh, "field 'refreshTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsBLESwitchItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.controlSwitch = null;
        target.progressBar = null;
        target.deviceCell = null;
        target.nameTxt = null;
        target.refreshCell = null;
        target.refreshIcon = null;
        target.refreshTxt = null;
    }
}
