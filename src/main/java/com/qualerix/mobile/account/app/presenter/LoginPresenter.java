/*
 * Runs the phone-and-password sign-in screen. login checks the inputs and asks the account center
 * to sign in. On success, checkBindDevice starts the push channel and fetches the user's device
 * list to choose between the binder page and the home page. Every callback first checks
 * isActivityBind, so a screen that has closed is not touched. The isNeedLoginCheck flag carries
 * state between attempts: a failure whose error description matches one specific code makes the
 * next login call skip the server and open the double-check page.
 */
package com.qualerix.mobile.account.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.activity.LoginActivity;
import com.qualerix.mobile.account.app.bean.ErrorBean;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends QualerixActivityPresenter<LoginActivity> {

    /**
     * Set by each login failure: true only when the parsed error description matches the code
     * tested in onFailed, otherwise false. The next login call consumes it.
     */
    private Boolean isNeedLoginCheck = false;

    public LoginPresenter(LoginActivity view) {
        super(view);
    }

    public void login(final String phoneNum, String pwd) {

        // Empty or null input ends the attempt here without a request, hiding the dialog and
        // restoring the next button so the user can correct the field.
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.e("login phoneNum is null ");
            getActivity().hideLoadingDialog();
            getActivity().setNextEnable();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Logger.e("login pwd is null");
            getActivity().hideLoadingDialog();
            getActivity().setNextEnable();
            return;
        }

        // The flag is cleared before routing, so the redirect happens once and the following call
        // goes to the server again. The next button is not restored on this path.
        if (isNeedLoginCheck) {
            isNeedLoginCheck = false;
            getActivity().hideLoadingDialog();
            getActivity().routeToDoubleCheckPage();
            return;
        }

        LoginExtensionsKt.login(RKAccountCenter.Companion.getInstance(), phoneNum, pwd, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("onLoginSuccess is called.");
                // The request can finish after the screen is gone; returning here avoids using a
                // detached activity.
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
                getActivity().hideLoadingDialog();
                getActivity().setNextEnable();

                // errorMsg is parsed as JSON. A null result leaves the flag false, and an
                // unrelated failure clears a flag set earlier.
                ErrorBean errorBean = JSONHelper.fromJson(errorMsg, ErrorBean.class);
                isNeedLoginCheck = errorBean != null
                    && "100093".equals(errorBean.getError_description());

                // Known error codes get specific toasts; for example "invalid_grant" shows the
                // wrong-account-or-password text, and any unlisted code falls to the generic
                // failure text.
                switch (errorCode) {
                    case "invalid_grant":
                        getActivity().showToastShort(R.string.account_error_account_pwd);
                        break;
                    case "unauthorized":
                        getActivity().showToastShort(R.string.account_error_login_not_register);
                        break;
                    case "access_denied":
                        getActivity().showToastShort(R.string.account_error_login_access_denied);
                        break;

                    default:
                        getActivity().showToastShort(R.string.account_error_login_failed);
                        break;
                }
            }
        });
    }


    /**
     * 查询是否绑定Device
     */
    private void checkBindDevice() {
        // 登录成功后初始化云端推送通道
        if (!TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            // The push channel is registered only when a token exists, keyed by the signed-in
            // user's id, before the device list is requested.
            RKPushManager.initCloudChannel(BaseLibrary.getInstance().getContext(),
                RKAccountCenter.Companion.getInstance().getUserId());
        }

        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<RKDevice>>() {
            @Override
            public void onSucceed(List<RKDevice> rkDevices) {
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }

                // An empty list opens the binder page with flag "haveLogout"; any non-empty list
                // opens home.
                if (CollectionUtils.isEmpty(rkDevices)) {
                    Logger.i("current user not have bind device start to device main");
                    getActivity().Router("qualerix://binder/index")
                        .putExtra("flag", "haveLogout")
                        .start();
                } else {
                    Logger.i("current user have bind device start to main");
                    Logger.i("current user have bind device start to main2" + rkDevices);
                    for (int i = 0; i < rkDevices.size(); i++) {
                    }
                    getActivity().Router("qualerix://home/index").start();
                }

                // Cleanup runs for both destinations, and then the account module's finish event
                // is posted on the default EventBus.
                getActivity().hideLoadingDialog();
                getActivity().setNextEnable();
                EventBus.getDefault().post(new EventModuleFinish("account"));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                // This runs before the bind check, so it happens even when the screen has already
                // gone.
                BaseLibrary.release();
                if (!isActivityBind()) {
                    Logger.e("onGetDeviceListFailed activity not band");
                    return;
                }

                Logger.e("onGetDeviceListFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                getActivity().hideLoadingDialog();
                getActivity().setNextEnable();
                // A device-list failure shows a dedicated dialog instead of routing anywhere.
                getActivity().showGetDevicesFailedDialog();
            }
        });
    }

}
