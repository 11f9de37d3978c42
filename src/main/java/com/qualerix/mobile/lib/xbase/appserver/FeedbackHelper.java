/*
 * Serializes a feedback model to JSON, posts it to "/v2.1/setting/feedback", and reports success
 * or the server's error code and message to the given callback on the UI thread. The response is
 * parsed as a plain Object and ignored, so any successful response counts as success. One lazily
 * created shared instance serves all callers and keeps no state between calls.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.FeedbackModel;
import com.qualerix.mobile.lib.xbase.appserver.callback.IFeedbackCallback;
import com.qualerix.mobile.network.http.callback.HttpCallback;

/**
 * 反馈接口
 *
 */
public class FeedbackHelper {

    private static volatile FeedbackHelper mInstance;

    /**
     * Double-checked locking on the class. The volatile field makes the published instance visible
     * to other threads.
     */
    static FeedbackHelper getInstance() {
        if (null == mInstance) {
            synchronized (FeedbackHelper.class) {
                if (null == mInstance) {
                    mInstance = new FeedbackHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * feedbackCallback must be non-null, because both outcomes call it.
     */
    public void saveFeedback(FeedbackModel mFeedbackModel, final IFeedbackCallback feedbackCallback) {
        String requestUrl = APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.FEEDBACK_V21;
        String jsonStr = JSONHelper.toJson(mFeedbackModel);

        HttpRequest.post()
                .url(requestUrl)
                .jsonStr(jsonStr)
                .callbackOnUiThread()
                .build()
                .enqueue(Object.class, new HttpCallback<Object>() {
                    @Override
                    public void onSucceed(Object data) {
                        Logger.d("Feedback success.");
                        feedbackCallback.onSucceed();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("errorCode = " + errorCode + ", ErrorMag: " + errorMsg);
                        feedbackCallback.onFailed(errorCode, errorMsg);
                    }
                });
    }

}
