/*
 * Activity base class that runs third-party account authorization flows for QQ, WeChat, Ximalaya,
 * MiJia and JD smart cloud, each started by a public auth method and reported to a caller-supplied
 * callback. The authType field records which flow is running, so onActivityResult can send a
 * returned Intent to the QQ SDK, to handleWxResult or to the Ximalaya handler. QQ and WeChat
 * credentials are uploaded to the server through ThirdAuthHelper before the callback fires. MiJia
 * and JD report formatted result strings straight to their callbacks, and MiJia needs its SDK
 * initialized before the call and released after each result.
 */
package com.qualerix.mobile.appbase.thirdauth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.thirdauth.bean.QQAuthResultBean;
import com.qualerix.mobile.appbase.thirdauth.bean.UploadInfoBean;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.util.AppUtil;
import com.qualerix.mobile.lib.base.util.Base64Util;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.thirdauth.ThirdAuthHelper;
import com.qualerix.mobile.lib.xbase.thirdauth.callback.JdAuthCallback;
import com.qualerix.mobile.lib.xbase.thirdauth.callback.MiJiaAuthCallback;
import com.qualerix.mobile.lib.xbase.thirdauth.callback.ThirdAuthCallback;
import com.qualerix.mobile.lib.xbase.thirdauth.callback.UploadCallback;
import com.qualerix.mobile.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.smarthome.authlib.IAuthMangerImpl;
import com.xiaomi.smarthome.authlib.IAuthResponse;
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public abstract class ThirdAuthActivity<P extends BasePresenter> extends QualerixActivity<P> {

    /**
     * Set by authQq, authWeChat, authXmly and authJdSmart and never reset, so it keeps the last
     * flow started; authMiJia leaves it unchanged.
     */
    private String authType = "";
    /**
     * Created anew by each authXmly call and used by handleXmlyResult to pass the activity result
     * back to the SDK.
     */
    protected XmlySsoHandler xmlySsoHandler;
    /**
     * Passed to Tencent.onActivityResultData so that QQ login results reach the QqAuthListener
     * created by the latest authQq.
     */
    private IUiListener qqListener;
    /**
     * Only authWeChat stores this; handleWxResult reports the upload outcome through it.
     */
    private ThirdAuthCallback authCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty or "JDSmart" type falls to the default branch, which only hides the loading
        // indicator.
        switch (authType) {
            case "QQ":
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                break;

            case "WX":
                handleWxResult(resultCode, data);
                break;

            case "XMLY":
                handleXmlyResult(requestCode, resultCode, data);
                break;

            default:
                hideLoading();
                break;

        }

    }

    /**
     * 处理喜马拉雅授权返回
     */
    private void handleXmlyResult(int requestCode, int resultCode, Intent data) {
        // Loading is hidden before the SDK callback; authXmly itself never shows it.
        hideLoading();
        if (xmlySsoHandler != null) {
            xmlySsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 处理微信回调
     */
    private void handleWxResult(int resultCode, Intent data) {
        // Result codes come from WXEntryActivity, which authWeChat starts with request code 99.
        switch (resultCode) {
            //AUTH_ERROR
            case WXEntryActivity.RESULT_CODE_FAILED:
                hideLoading();
                showToastCentered("授权失败，请重试");
                break;

            //AUTH_SUCCESS
            case WXEntryActivity.RESULT_CODE_SUCCEED:
                // data is read only on success, where WXEntryActivity is expected to return the
                // code extra.
                String code = data.getStringExtra(WXEntryActivity.EXTRA_CODE);
                // The state joins the account token, the "WX" tag, the "APP" tag and the device id
                // with commas, for example "abc,WX,APP,dev1", and is then Base64-encoded before
                // upload.
                String stateStr = RKAccountManager.getInstance().getAccessToken() + ","
                        + "WX" + ","
                        + "APP" + ","
                        + DeviceManager.getInstance().getCurrentDeviceId();
                String state = Base64Util.encode(stateStr);
                LogUtil.debug("state: " + stateStr + " ;Base64: " + state);

                // Loading stays visible until the server answers, and only then is the stored
                // authCallback told the outcome.
                ThirdAuthHelper.uploadWxCode(code, state, new UploadCallback() {
                    @Override
                    public void onSucceed() {
                        hideLoading();
                        authCallback.onSucceed();
                    }

                    @Override
                    public void onFailed(String resultCode, String msg) {
                        hideLoading();
                        authCallback.onFailed(resultCode, msg);
                    }
                });
                break;

            default:
                hideLoading();
                break;
        }
    }

    /**
     * 授权QQ
     *
     * @param callback 授权结果回调监听
     */
    public void authQq(@NonNull ThirdAuthCallback callback) {
        // authType is set before login so that the later onActivityResult is routed to the QQ SDK.
        authType = "QQ";
        showLoading();
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // With a valid session no login is started; loading is hidden and the callback is not
        // invoked.
        if (mTencent.isSessionValid()) {
            hideLoading();
        } else {
            // A fresh listener per call binds this request's callback, and the field keeps it for
            // onActivityResult.
            qqListener = new QqAuthListener(callback);
            mTencent.login(this, "get_user_info,get_simple_userinfo", qqListener);
        }
    }

    /**
     * 授权微信
     *
     * @param authCallback 授权结果回调监听
     */
    public void authWeChat(@NonNull ThirdAuthCallback authCallback) {
        // Without WeChat installed the method returns early, leaving authType, the stored callback
        // and loading unchanged.
        if (!AppUtil.isWeChatInstalled()) {
            showToastCentered("请先安装微信");
            return;
        }
        showLoading();
        authType = "WX";
        this.authCallback = authCallback;
        Intent intent = new Intent(this, WXEntryActivity.class);
        // The WeChat result comes back through onActivityResult and is matched by authType "WX",
        // not by the request code.
        startActivityForResult(intent, 99);
    }

    /**
     * 授权喜马拉雅
     *
     * @param callback 授权结果监听回调
     */
    public void authXmly(@NonNull ThirdAuthCallback callback) {
        authType = "XMLY";
        // Unlike the WeChat state, this carries no device id: "abc,XMLY,APP" for token "abc", then
        // Base64-encoded.
        String stateStr = RKAccountManager.getInstance().getAccessToken() + ","
                + "XMLY" + ","
                + "APP";
        String state = Base64Util.encode(stateStr);
        LogUtil.debug("xmly base64=" + state + "length=" + state.length());
        // The redirect address is the configured server base URL with the third-party callback
        // path appended.
        XmlyAuthInfo xmlyAuthInfo = new XmlyAuthInfo(this, ServerConfig.getInstance().getXmlyAppKey(),
                ServerConfig.getInstance().getBaseUrl() + "/third/non/callback.do", state);
        // Must be assigned before authorize so that handleXmlyResult can pass the activity result
        // to this handler.
        xmlySsoHandler = new XmlySsoHandler(this, xmlyAuthInfo);
        xmlySsoHandler.authorize(new XmlyAuthListener(callback));
    }

    /**
     * 授权米家
     *
     * @param did           设备Did
     * @param deviceBindKey 设备绑定Key
     * @param requestCode   授权请求码
     * @param callback      授权结果监听回调
     */
    public void authMiJia(@NotNull String did, String deviceBindKey, int requestCode, @NotNull MiJiaAuthCallback callback) {
        // initMiJia blocks the calling thread for 3000 ms after init. A negative status fails
        // the flow with the local code -9000.
        int initResult = initMiJia();
        if (initResult < 0) {
            LogUtil.error("can't found the MiJia APP");
            showToast(R.string.third_auth_error_parameter);
            callback.onFailed("&status=rejected" + "&code=-9000");
            return;
        }

        // Checked after the blocking init, so an empty did still costs the init wait and fails
        // with code -9001.
        if (TextUtils.isEmpty(did)) {
            LogUtil.info("did is invalid.");
            showToast(R.string.third_auth_error_parameter);
            callback.onFailed("&status=rejected" + "&code=-9001");
            return;
        }

        // deviceBindKey is put in the bundle as given; only did is validated.
        Bundle bundle = new Bundle();
        String extraApplicationId = "YOUR_MIJIA_APP_ID";
        bundle.putString("extra_application_id", extraApplicationId);
        bundle.putString("device_id", did);
        bundle.putString("device_bind_key", deviceBindKey);
        callMiJiaAuth(bundle,requestCode,callback);
    }

    private void callMiJiaAuth(Bundle bundle, int requestCode, final MiJiaAuthCallback callback){
        LogUtil.info("Start to call MiJia Auth.", bundle.toString() + " ;requestCode: " + requestCode);
        // The same requestCode travels through the SDK and comes back in the response methods
        // below.
        IAuthMangerImpl.getInstance().callAuth(getActivityContext(), bundle, requestCode, new IAuthResponse() {
            @Override
            public void onSuccess(int requestCode, Bundle response) {
                LogUtil.info("MiJia callBack.");
                // A null response leaves the code at 0, which is reported as accepted.
                int resultCode = 0;
                if (response != null) {
                    resultCode = response.getInt("extra_result_code", 0);
                    StringBuilder buf = new StringBuilder();
                    buf.append("onSuccess Response: ").append("\n");
                    buf.append("resultCode: ").append(resultCode).append("\n");
                    String resultMsg = response.getString("extra_result_msg");
                    buf.append("resultMsg: ").append(resultMsg).append("\n");
                    String userId = response.getString("extra_user_id");
                    buf.append("user_id: ").append(userId).append("\n");
                    LogUtil.info(buf.toString());
                }
                // The success path can still fail: a negative code such as -3 yields
                // "&status=rejected&code=-3", and 0 yields "&status=accepted&code=0".
                if (resultCode < 0) {
                    callback.onFailed("&status=rejected" + "&code=" + resultCode);
                } else {
                    callback.onSucceed("&status=accepted" + "&code=" + resultCode);
                }
                // The SDK is released after every success or failure response, so each authMiJia
                // call initializes it again.
                releaseMiJia();
            }

            @Override
            public void onFail(int requestCode, Bundle response) {
                LogUtil.info("MiJia callBack.");
                // Failure defaults to -1 when the response or its code is missing, giving
                // "&status=rejected&code=-1".
                int resultCode = -1;
                if (response != null) {
                    resultCode = response.getInt("extra_result_code", -1);
                    StringBuilder buf = new StringBuilder();
                    buf.append("onFail Response: ").append("\n");
                    buf.append("resultCode: ").append(resultCode).append("\n");
                    String resultMsg = response.getString("extra_result_msg");
                    buf.append("resultMsg: ").append(resultMsg).append("\n");
                    String userId = response.getString("extra_user_id");
                    buf.append("user_id: ").append(userId).append("\n");
                    LogUtil.info(buf.toString());
                }
                callback.onFailed("&status=rejected" + "&code=" + resultCode);
                releaseMiJia();
            }
        });
    }

    /**
     * 初始化米家授权 SDK
     *
     * @return 初始化结果码，小于0表示不可用
     */
    private int initMiJia() {
        LogUtil.info("Start to init MiJia");
        // An interrupted sleep still returns the status that init already returned, because the
        // assignment happens before the sleep.
        int status = -9000;
        try {
            status = IAuthMangerImpl.getInstance().init(this);
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.info("is MiJia init requestCode: " + status);
        return status;
    }

    /**
     * 释放米家授权 SDK
     */
    private static void releaseMiJia() {
        // Static and exception-tolerant, so a release failure is only logged and the result
        // already sent to the callback stands.
        LogUtil.info("Start to release MiJia");
        try {
            IAuthMangerImpl.getInstance().release();
        } catch (Exception e) {
            LogUtil.warn("MiJia release fail.");
            e.printStackTrace();
        }
    }

    /**
     * 授权京东智能云
     *
     * @param callback 授权结果监听回调
     */
    public void authJdSmart(String state,String jdAppKey, @NonNull JdAuthCallback callback) {
        // Loading is hidden only in the JD success callback; no other JD outcome is handled here.
        showLoading();
        authType = "JDSmart";
        // Argument order changes here: jdAppKey becomes appKey and state becomes token.
        startJdAuth(jdAppKey,state, callback);

    }

    /**
     * 京东授权
     *
     * @param callback 授权结果监听回调
     */
    private void startJdAuth(String appKey,String token, JdAuthCallback callback) {
        com.jd.smartcloudmobilesdk.authorize.b.a().a(ServerConfig.getInstance().getJdAppKey(),
                appKey, token, new com.jd.smartcloudmobilesdk.authorize.a_2() {

                    @Override
                    public void a(String code, String state) {
                        hideLoading();
                        // The reported string is appKey followed by the returned code and state as
                        // query parameters, for example "key?code=c1&state=s1".
                        callback.onSucceed(appKey + "?code=" + code + "&state=" + state);
                    }
                });
    }

    /**
     * QQ 授权监听
     */
    private class QqAuthListener implements IUiListener {

        /**
         * Each listener holds its own callback, so QQ results do not use the authCallback field.
         */
        private ThirdAuthCallback callback;

        QqAuthListener(@NonNull ThirdAuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Object response) {
            // Three checks follow, each failing with "RESULT_DATA_EMPTY": empty serialized
            // response, missing "nameValuePairs" content, and a bean that cannot be parsed.
            String objectStr = JsonUtil.toJson(response);
            if (TextUtils.isEmpty(objectStr)) {
                LogUtil.error("The result is empty.");
                callback.onFailed("RESULT_DATA_EMPTY", "The result data is empty.");
                return;
            }

            String resultStr = JsonUtil.getString(objectStr, "nameValuePairs");
            if (TextUtils.isEmpty(resultStr)) {
                LogUtil.error("The result is empty.");
                callback.onFailed("RESULT_DATA_EMPTY", "The result data is empty.");
                return;
            }

            QQAuthResultBean resultBean = JsonUtil.fromJson(resultStr, QQAuthResultBean.class);
            if (resultBean == null) {
                callback.onFailed("RESULT_DATA_EMPTY", "The QQ Auth result is null.");
                return;
            }

            // The timestamp is the current time in milliseconds, recorded when the QQ response is
            // handled.
            UploadInfoBean uploadInfoBean = UploadInfoBean.newBuilder()
                    .openId(resultBean.getOpenid())
                    .accessToken(resultBean.getAccess_token())
                    .expiresIn(resultBean.getExpires_in())
                    .timestamp(new Date().getTime())
                    .build();

            // The bean is serialized to JSON and uploaded under the "QQ" type; loading is hidden
            // and the caller notified only after the server replies.
            ThirdAuthHelper.uploadAuthInfo("QQ", JsonUtil.toJson(uploadInfoBean), new UploadCallback() {
                @Override
                public void onSucceed() {
                    hideLoading();
                    callback.onSucceed();
                }

                @Override
                public void onFailed(String resultCode, String msg) {
                    hideLoading();
                    callback.onFailed(resultCode, msg);
                }
            });

        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.warn("The QQ Auth is error; code"
                    + uiError.errorCode
                    + "Message: " + uiError.errorMessage
                    + "Detail: " + uiError.errorDetail);
            // The numeric QQ error code is turned into a string to fit the callback's string code
            // parameter.
            callback.onFailed(uiError.errorCode + "", uiError.errorMessage);
            hideLoading();
        }

        @Override
        public void onCancel() {
            LogUtil.debug("The QQ Auth is canceled.");
            callback.onCancel();
            hideLoading();
        }
    }

    /**
     * 喜马拉雅授权监听
     */
    private class XmlyAuthListener implements IXmlyAuthListener {

        /**
         * Unlike QqAuthListener, this listener never touches the loading indicator;
         * handleXmlyResult hides it instead.
         */
        private ThirdAuthCallback callback;

        public XmlyAuthListener(ThirdAuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Bundle bundle) {
            LogUtil.debug("xmlyAuth onComplete ");
            // Success depends only on the token parsed from the bundle being session-valid, and
            // nothing is uploaded.
            XmlyAuth2AccessToken token = XmlyAuth2AccessToken.parseAccessToken(bundle);
            if (token.isSessionValid()) {
                callback.onSucceed();
                LogUtil.debug("xmly auth success");
            } else {
                callback.onFailed("-1", "xmly give me token invaild");
            }
        }

        @Override
        public void onXmlyException(XmlyException e) {
            LogUtil.error("xmlyAuth onXmlyException " + e.getMessage());
            // Both this exception path and an invalid token report the fixed code "-1".
            callback.onFailed("-1", e.getMessage());
        }

        @Override
        public void onCancel() {
            LogUtil.warn("xmlyAuth onCancel ");
            callback.onCancel();
        }
    }
}
