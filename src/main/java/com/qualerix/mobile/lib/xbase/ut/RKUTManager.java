/*
 * Lazily created singleton that posts UT tracing data as a JSON string to the UT server's tracing
 * upload path. It logs the outcome and relays it to an optional caller callback.
 */
package com.qualerix.mobile.lib.xbase.ut;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * @file RKUTManager
 * @brief UT数据上传
 */
public class RKUTManager {
    private static final String TRACING_UPLOAD = "/tracingUpload";

    private static volatile RKUTManager instance;

    private RKUTManager() {
    }

    /**
     * Double-checked locking. The volatile field keeps threads from observing a half-built
     * instance.
     */
    public static RKUTManager getInstance() {
        if (instance == null) {
            synchronized (RKUTManager.class) {
                if (instance == null) {
                    instance = new RKUTManager();
                }
            }
        }
        return instance;
    }

    /**
     * `jsonData` is sent as the request body string. `callback` may be null, in which case results
     * are only logged.
     */
    public void upload(String jsonData, final HttpCallback callback) {
        // The base URL is read from APPEnv on every call.
        String url = APPEnv.Companion.getUtServerUrl() + TRACING_UPLOAD;
        HttpRequest.post()
                .url(url)
                .jsonStr(jsonData)
                .build()
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        Logger.d("UT upload Succeed - data: " + data);
                        // A null callback is checked inside each branch, so both success and
                        // failure are still logged before returning.
                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(data);

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        // The error code and message from the HTTP layer are forwarded unchanged.
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

}
