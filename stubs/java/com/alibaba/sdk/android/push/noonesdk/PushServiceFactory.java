// Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push SDK, not served by
// any registry). The Aliyun push channel is not available here: the service registers nothing and every
// callback reports a failure.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    static final String ERROR_CODE = "-1";
    static final String ERROR_MESSAGE = "Aliyun push service not available";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override public void register(Context context, CommonCallback callback) {
            if (callback != null) callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }

        @Override public String getDeviceId() {
            return null;
        }

        @Override public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }

        @Override public void unbindAccount(CommonCallback callback) {
            if (callback != null) callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }
    };

    private static volatile Context appContext;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
