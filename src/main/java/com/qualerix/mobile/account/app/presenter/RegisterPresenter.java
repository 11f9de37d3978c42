/*
 * Handles the registration step and the sign-in that follows it. registerUser submits the phone,
 * password, verification code and the area code that onLoadData reads. On success it calls login
 * with the same credentials. A successful login runs checkBindDevice, which starts the push
 * channel and routes to the binder or home page based on the device list. A failed login finishes
 * the account module and reopens the login page with the phone number filled in. Callbacks return
 * early when the activity is no longer bound.
 */
package com.qualerix.mobile.account.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.account.app.activity.RegisterPwdActivity;
import com.qualerix.mobile.account.app.utils.AccountErrorUtils;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.RegisterExtensionsKt;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends QualerixActivityPresenter<RegisterPwdActivity> {

    /**
     * Area code from the launching intent's "area" extra. It is null until onLoadData runs, or if
     * that extra is absent, and is then sent as null.
     */
    private String areaCode;

    public RegisterPresenter(RegisterPwdActivity view) {
        super(view);

    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        areaCode = getIntent().getStringExtra("area");//获取区号
    }

    /**
     * 注册成功，自动登录
     *
     * @param phoneNum
     * @param code
     * @param pwd
     */
    public void registerUser(final String phoneNum, String code, final String pwd) {

        // The register call takes phone, password, code and area code, which is a different order
        // from this method's own parameters. phoneNum and pwd are final so the success callback
        // can reuse them for login.
        RegisterExtensionsKt.register(RKAccountCenter.Companion.getInstance(), phoneNum, pwd, code, areaCode,
            new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.i("registerUser is success");
                if (!isActivityBind()) {
                    return;
                }
                //注册成功之后自动登录
                login(phoneNum, pwd);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.i("registerUser is failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    return;
                }
                // A registration failure keeps the user on this page; AccountErrorUtils turns the
                // code and message into the toast text.
                getActivity().setNextEnable();
                getActivity().showToastShort(AccountErrorUtils.getErrorMsg(errorCode, errorMsg));
            }
        });
    }

    /**
     * 登录
     * @param phoneNum
     * @param pwd
     */
    public void login(final String phoneNum, String pwd) {

        // Here empty input only logs and returns; the next button is not re-enabled, unlike in
        // LoginPresenter.
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.e("login phoneNum is null ");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Logger.e("login pwd is null");
            return;
        }
        Logger.d("phoneNum=" + phoneNum);
        LoginExtensionsKt.login(RKAccountCenter.Companion.getInstance(), phoneNum, pwd, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("onLoginSuccess is called.");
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

                // A failed automatic login hands off to the login page. The finish event is posted
                // first, then the login route opens with phoneNum so the user can retry there.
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
        // The push channel is registered only when a token exists, keyed by the user id, before
        // the device lookup.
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

                // A list whose first entry is null also counts as having no device; for example, a
                // one-element list holding null routes to the binder page.
                if (CollectionUtils.isEmpty(deviceList) || deviceList.get(0) == null) {
                    Logger.i("current user not have bind device start to device main");
                    getActivity().Router("qualerix://binder/index")
                        .putExtra("flag", "haveLogout")
                        .start();
                } else {
                    Logger.i("current user have bind device start to main");

                    Logger.i("1current user have bind device start to main" + deviceList);

                    getActivity().Router("qualerix://home/index").start();
                }
                // Only the next button is restored before the finish event; no loading dialog is
                // hidden in this presenter.
                getActivity().setNextEnable();
                EventBus.getDefault().post(new EventModuleFinish("account"));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("onGetDeviceListFailed activity not band");
                    return;
                }
                // On failure the user stays on this page with only the button restored: no route
                // and no message.
                Logger.e("onGetDeviceListFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                getActivity().setNextEnable();
            }
        });
    }
}
