/*
 * Fills the four string-array fields of AccountPresenter from the app resources, matching its
 * BindArray annotations. The View-taking constructor delegates using the view's context. No
 * references are held, so unbind has nothing to release.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.qualerix.mobile.settings.app.R;

public class AccountPresenter_ViewBinding implements Unbinder {

    @UiThread
    @Deprecated
    public AccountPresenter_ViewBinding(AccountPresenter target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public AccountPresenter_ViewBinding(AccountPresenter target,
                                        Context context) {
        Resources res = context.getResources();
        // Fields are assigned directly, so they must not be made private in AccountPresenter.
        target.accountNameArray = res.getStringArray(R.array.settings_account_name);
        target.accountTypeArray = res.getStringArray(R.array.settings_account_type);
        target.genderArray = res.getStringArray(R.array.settings_gender);
        target.genderEnArray = res.getStringArray(R.array.settings_gender_en);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
