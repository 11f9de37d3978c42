// Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister (Aliyun push SDK's Xiaomi channel,
// not served by any registry). The vendor channel is not available: registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.w("MiPushRegister", "Xiaomi push channel not available; not registered");
    }
}
