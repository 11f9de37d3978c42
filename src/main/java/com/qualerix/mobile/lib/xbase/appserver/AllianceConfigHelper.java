/*
 * Sends two JSON POST requests to the app service, one for the app configuration and one for the
 * user page, and reports each result to a caller-supplied callback on the UI thread. Each request
 * carries only the given client id. One shared instance is created lazily by getInstance. It holds
 * no other state, so both requests can be in flight at once and each answers only its own
 * callback. A success whose body parsed to null is turned into a failure with code "-1".
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.utils.KVMapParamsUtils;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.auth.AppConfigInfo;
import com.qualerix.mobile.lib.entity.bean.auth.UserPageBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.IAllianceConfigCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IAllianceConnectUsCallback;
import com.qualerix.mobile.network.http.callback.HttpCallback;

public class AllianceConfigHelper {

    /**
     * volatile so that a thread that sees a non-null reference also sees a fully built object,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile AllianceConfigHelper mInstance;

    /**
     * Package-private, so only classes in this package obtain the helper. The second null check
     * inside the lock stops two racing threads from each building an instance.
     */
    static AllianceConfigHelper getInstance() {
        if (null == mInstance) {
            synchronized (AllianceConfigHelper.class) {
                if (null == mInstance) {
                    mInstance = new AllianceConfigHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a body holding the clientId key through the key-value builder and posts it to the
     * service base URL plus "/appconfig". It then forwards either the parsed AppConfigInfo or the
     * error code and message. The callback must be non-null because every outcome calls it.
     */
    public void getAppConfig(String clientId , final IAllianceConfigCallback callback) {
        String url = APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.APP_CONFIG;
        String content = KVMapParamsUtils.buildKvMap()
                .addStringParams("clientId", clientId)
                .build();
        HttpRequest.post().url(url)
                .jsonStr(content)
                .callbackOnUiThread()
                .build()
                .enqueue(AppConfigInfo.class, new HttpCallback<AppConfigInfo>() {
                    @Override
                    public void onSucceed(AppConfigInfo data) {
                        Logger.d("appConfig success data = " + data);
                        // A success with an empty body still counts as a failure, so the caller
                        // never receives a null config through the success method.
                        if (null != data) {
                            callback.onAllianceConfigSucceed(data);
                        } else {
                            callback.onAllianceConfigFailed("-1", "appConfig is null");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("appConfig failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onAllianceConfigFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Same flow as getAppConfig, but against "/userpage". It parses a UserPageBean and reports
     * through the connect-us callback instead.
     */
    public void getUserPage(String clientId , final IAllianceConnectUsCallback callback) {
        String url = APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.USER_PAGE;
        String content = KVMapParamsUtils.buildKvMap()
                .addStringParams("clientId", clientId)
                .build();
        HttpRequest.post().url(url)
                .jsonStr(content)
                .callbackOnUiThread()
                .build()
                .enqueue(UserPageBean.class, new HttpCallback<UserPageBean>() {
                    @Override
                    public void onSucceed(UserPageBean data) {
                        Logger.d("userPage success data = " + data);
                        if (null != data) {
                            callback.onAllianceConnectUsSucceed(data);
                        } else {
                            callback.onAllianceConnectUsFailed("-1" , "appConfig is null");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.d("userPage failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onAllianceConnectUsFailed(errorCode , errorMsg);
                    }
                });
    }
}
