/*
 * Handles the password-reset screen, plus a login flow built the same way as RegisterPresenter's.
 * resetPassword sends the phone, verification code and new password. On success it finishes the
 * account module and opens the login page with the phone number filled in; on failure it shows a
 * mapped error toast. login and checkBindDevice check the credentials, sign in, start the push
 * channel and pick the binder or home page from the device list. A failed login also falls back to
 * the login page. Every callback returns early if the activity is no longer bound.
 */
package com.qualerix.mobile.account.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.account.app.activity.ResetPwdActivity;
import com.qualerix.mobile.account.app.utils.AccountErrorUtils;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.PasswordExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置密码
 */

public class ResetPwdPresenter extends QualerixActivityPresenter<ResetPwdActivity> {
    public ResetPwdPresenter(ResetPwdActivity view) {
        super(view);
    }

    /**
     * 重置密码
     *
     * @param phoneNum
     * @param code
     * @param newPwd
     */
    public void resetPassword(final String phoneNum, String code, String newPwd) {

        // The arguments follow this method's own parameter order. phoneNum is final because the
        // success callback puts it into the login route.
        PasswordExtensionsKt.resetPassword(RKAccountCenter.Companion.getInstance(), phoneNum, code, newPwd, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.i("Reset Password success.");
                if (!isActivityBind()) {
                    return;
                }
                // The button is restored and the finish event posted before the login route
                // starts, in the same order as the failed-login path below.
                getActivity().setNextEnable();
                EventBus.getDefault().post(new EventModuleFinish("account"));
                getActivity().Router("qualerix://account/login")
                    .putExtra("phoneNum", phoneNum)
                    .start();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("Reset Password failed. errorCode=" + errorCode + " errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    return;
                }
                // The user stays on the reset page; AccountErrorUtils builds the toast text from
                // the code and message.
                getActivity().setNextEnable();
                getActivity().showToastShort(AccountErrorUtils.getErrorMsg(errorCode, errorMsg));

            }
        });

    }

    /**
     * 登录
     *
     * @param phoneNum
     * @param pwd
     */
    public void login(final String phoneNum, String pwd) {

        // Empty or null input only logs and returns, so the next button stays as the caller left
        // it.
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.e("login phoneNum is null ");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Logger.e("login pwd is null");
            return;
        }
        Logger.d("phoneNum=" + phoneNum);
        // On success the flow goes on to the device lookup; on failure it goes back to the login
        // page.
        LoginExtensionsKt.login(RKAccountCenter.Companion.getInstance(), phoneNum, pwd, new VoidCallback() {
            @Override
            public void onSucceed() {
                //登录成功
                Logger.d("onLoginSuccess is called sessionId");
                if (!isActivityBind()) {
                    return;
                }
                checkBindDevice();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e(" loginFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    return;
                }

                // The finish event is posted, then the login page opens with phoneNum, and then
                // the button is restored.
                EventBus.getDefault().post(new EventModuleFinish("account"));
                getActivity().Router("qualerix://account/login")
                    .putExtra("phoneNum", phoneNum)
                    .start();
                getActivity().setNextEnable();
            }
        });
    }

    /**
     * 判断用户是否已经绑定设备
     */
    private void checkBindDevice() {

        // The push channel is registered only when a user token is present, using the current user
        // id.
        if (!TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            RKPushManager.initCloudChannel(BaseLibrary.getInstance().getContext(),
                RKAccountCenter.Companion.getInstance().getUserId());
        }

        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<RKDevice>>() {
            @Override
            public void onSucceed(List<RKDevice> deviceList) {
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }

                // A null list, an empty list, or a null first element all count as no bound
                // device. For example, [null, devA] still routes to the binder page, because only
                // index 0 is checked.
                if (deviceList == null || deviceList.isEmpty() || (deviceList.get(0) == null)) {
                    Logger.i("current user not have bind device start to device main");
                    getActivity().Router("qualerix://binder/index")
                        .putExtra("flag", "haveLogout")
                        .start();
                } else {
                    Logger.i("current user have bind device start to main");

                    Logger.i("current user have bind device start to main3" + deviceList);

                    getActivity().Router("qualerix://home/index").start();
                }
                // Both destinations restore the button and post the account module's finish event.
                getActivity().setNextEnable();
                EventBus.getDefault().post(new EventModuleFinish("account"));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("onGetDeviceListFailed activity not band");
                    return;
                }

                // A failed lookup only logs and restores the button; the screen stays where it is.
                Logger.e("onGetDeviceListFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                getActivity().setNextEnable();
            }
        });
    }

}
