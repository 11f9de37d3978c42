/*
 * Fetches the experiment list from the app service's lab setting endpoint and hands the parsed
 * LaboratoryBean to the caller's RKCallback. One lazily created shared instance serves all callers
 * through the package-level getInstance, which RKAppServerManager.settingIndex exposes.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryBean;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * Helper of setting config.
 */

public class SettingConfigHelper {
    /**
     * Volatile so that threads which skip the lock in getInstance see a fully built instance; the
     * second null check under the lock stops two threads that both saw null from each creating
     * one.
     */
    private static volatile SettingConfigHelper mInstance = null;

    static SettingConfigHelper getInstance() {
        if (null == mInstance) {
            synchronized (SettingConfigHelper.class) {
                if (null == mInstance) {
                    mInstance = new SettingConfigHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Get the experiment list
     */
    public void getLaboratory(final RKCallback<LaboratoryBean> callback) {

        // The URL is the environment's app service base plus a fixed path, and callbackOnUiThread
        // makes both handlers below run on the UI thread.
        HttpRequest.get()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2.1/setting/lab")
                .callbackOnUiThread()
                .build()
                .enqueue(LaboratoryBean.class, new HttpCallback<LaboratoryBean>() {
                    @Override
                    public void onSucceed(LaboratoryBean response) {
                        Logger.i("getLaboratory is succeed, response: " + response);
                        // A successful HTTP call with a null body is reported as failure code
                        // "-1", so the caller's onSucceed only ever receives a non-null bean.
                        if (null == response) {
                            callback.onFailed("-1", "response is null");
                        } else {
                            callback.onSucceed(response);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getLaboratory is failed, errorCode: " + errorCode + "; errorMag: " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }
}
