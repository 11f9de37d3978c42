package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.settings.app.activity.AccountDeleteActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * Presenter of the account-deletion notice. The screen only routes on to the phone check, where the
 * deletion itself is requested, so this presenter adds nothing to the base one.
 */
public class AccountDeletePresenter extends QualerixActivityPresenter<AccountDeleteActivity> {

    public AccountDeletePresenter(AccountDeleteActivity activity) {
        super(activity);
    }
}
