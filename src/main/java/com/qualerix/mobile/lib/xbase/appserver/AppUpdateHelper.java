/*
 * Fetches version information from "/v2.1/config/app/version" with a GET whose callback runs on
 * the UI thread, and caches the parsed bean in the shared instance. getAppVersioInfo returns the
 * cached bean, or a fresh empty bean when nothing is cached, so callers never get null. A failed
 * request only logs and keeps any earlier value.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.AppVersionBean;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * App 相关接口帮助类 版本更新等
 */
public class AppUpdateHelper {
    private static volatile AppUpdateHelper mInstance;

    private AppVersionBean mAppVersionBean;

    private AppUpdateHelper() {
    }

    static AppUpdateHelper getInstance() {
        if (null == mInstance) {
            synchronized (AppUpdateHelper.class) {
                if (null == mInstance) {
                    mInstance = new AppUpdateHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * The empty bean is built anew on each call and is not stored.
     */
    public AppVersionBean getAppVersioInfo() {
        return null == mAppVersionBean ? new AppVersionBean() : mAppVersionBean;
    }

    public void appVersionConfig() {
        HttpRequest.get()
                .url(APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.CANARY_CONFIG)
                .callbackOnUiThread()
                .build()
                .enqueue(AppVersionBean.class, new HttpCallback<AppVersionBean>() {
                    @Override
                    public void onSucceed(AppVersionBean bean) {
                        Logger.i("appVersionConfig is succeed, response: " + bean);
                        // A success replaces any earlier value. A null body clears the cache, so
                        // the getter falls back to an empty bean again.
                        mAppVersionBean = bean;
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("appVersionConfig is failed, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                    }
                });
    }
}
