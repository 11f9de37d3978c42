/*
 * Fills the presenter's @BindArray fields from a Context's Resources, so the presenter needs no
 * views of its own. The View-based constructor passes the view's context to the Context
 * constructor. unbind has nothing to release because only array fields are set.
 */
package com.qualerix.mobile.settings.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.qualerix.mobile.settings.R;

public class SettingsIndexPresenter_ViewBinding implements Unbinder {


    @Deprecated
    @UiThread
    public SettingsIndexPresenter_ViewBinding(SettingsIndexPresenter target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public SettingsIndexPresenter_ViewBinding(SettingsIndexPresenter target, Context context) {
        Resources res = context.getResources();
        target.deviceNameArray = res.getStringArray(R.array.settings_main_section_device_name);
        target.deviceTypeArray = res.getStringArray(R.array.settings_main_section_device_type);
        target.bottomNameArray = res.getStringArray(R.array.settings_main_section_bottom_name);
        target.bottomTypeArray = res.getStringArray(R.array.settings_main_section_bottom_type);
        target.pebbleActionArray = res.getStringArray(R.array.settings_device_action_pebble);
        target.alienAndMiniActionArray = res.getStringArray(R.array.settings_device_action_mini_alien);
        target.commonActionArray = res.getStringArray(R.array.settings_device_action_common);
        target.pebbleUrlArray = res.getStringArray(R.array.settings_device_pebble_url);
        target.alienAndMiniUrlArray = res.getStringArray(R.array.settings_device_aline_and_mini_url);
        target.commonUrlArray = res.getStringArray(R.array.settings_device_common_url);
        target.pebbleActionTypeArray = res.getStringArray(R.array.settings_device_action_pebble_type);
        target.alienAndMiniTypeArray = res.getStringArray(R.array.settings_device_action_mini_alien_type);
    }

    /**
     * The arrays stay assigned on the target after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
