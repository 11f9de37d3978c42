package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.UserInfoExtensionsKt;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.AccountNickActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * Presenter for the account nickname editor: stores the new nick on the server and hands it back
 * to the account screen.
 */
public class AccountNicknamePresenter extends QualerixActivityPresenter<AccountNickActivity> {

    public AccountNicknamePresenter(AccountNickActivity activity) {
        super(activity);
    }

    /**
     * 更新用户昵称
     * <p>
     * Gender and birthday are sent with their cached values, as the account screen sends all
     * three fields at once.
     */
    public void updateInfo(String nick) {
        UserInfoBean userInfo = RKAccountCenter.Companion.getInstance().getUserInfo();
        String gender = userInfo == null ? null : userInfo.getSex();
        String birthday = userInfo == null ? null : userInfo.getBirthday();
        UserInfoExtensionsKt.updateInfo(RKAccountCenter.Companion.getInstance(), nick, gender, birthday, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().hideLoadingDialog();
                getActivity().showToastShort(R.string.settings_account_update_success);
                getActivity().setBackResultIntent();
                getActivity().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().hideLoadingDialog();
                getActivity().showToastShort(R.string.settings_account_update_failed);
            }
        });
    }
}
