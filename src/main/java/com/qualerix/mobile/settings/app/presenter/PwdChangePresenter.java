/*
 * Sends a password change for the current account through the account center. If the activity is
 * still bound when the result arrives, a success closes the screen after a toast, and a failure
 * shows a toast and keeps the screen open.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.PasswordExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.PwdChangeActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * <p>
 * Pwd change presenter.
 */
public class PwdChangePresenter extends QualerixActivityPresenter<PwdChangeActivity> {

    public PwdChangePresenter(PwdChangeActivity pwdChangeActivity) {
        super(pwdChangeActivity);
    }

    /**
     * The passwords are passed on exactly as given, with no local checks here.
     */
    public void changePassword(String oldPwd, String newPassword) {
        PasswordExtensionsKt.changePassword(RKAccountCenter.Companion.getInstance(), oldPwd, newPassword, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.i("Change Password Success.");
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }
                getActivity().showToastLong(R.string.settings_pwd_change_success);
                getActivity().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Logs the error before the bind check, so a failure is recorded even after the
                // screen is gone.
                Logger.e("Change Password Failed errorCode: ", "" + errorCode,
                        " ;errorMsg: ", errorMsg);
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }
                getActivity().showToastLong(R.string.settings_pwd_change_failed);
            }
        });
    }

}
