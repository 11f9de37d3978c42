/*
 * Fills SettingsActivityPresenter's six string-array fields from resources: three arrays of row
 * names and three of row types for the homebase, account and app sections. The view-based
 * constructor only delegates with the view's context. unbind has nothing to release, because the
 * fields hold plain arrays rather than views.
 */
package com.qualerix.mobile.settings.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.qualerix.mobile.R;

public class SettingsActivityPresenter_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public SettingsActivityPresenter_ViewBinding(SettingsActivityPresenter target,
                                                 View source) {
        this(target, source.getContext());
    }

    @UiThread
    public SettingsActivityPresenter_ViewBinding(SettingsActivityPresenter target,
                                                 Context context) {
        Resources res = context.getResources();
        // The presenter indexes each type array with its name array's indices, so these paired
        // resources must keep matching lengths.
        target.homebaseNameArray = res.getStringArray(R.array.settings_main_section_homebase_name);
        target.accountNameArray = res.getStringArray(R.array.settings_main_section_account_name);
        target.appNameArray = res.getStringArray(R.array.settings_main_section_app_name);
        target.homebaseTypeArray = res.getStringArray(R.array.settings_main_section_homebase_type);
        target.accountTypeArray = res.getStringArray(R.array.settings_main_section_account_type);
        target.appTypeArray = res.getStringArray(R.array.settings_main_section_app_type);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
