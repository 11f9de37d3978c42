// Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served by any
// registry). The members the app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    /** The push channel's id of this phone, or null while not registered. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
