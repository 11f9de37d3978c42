// Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister (Aliyun push SDK's Huawei channel,
// not served by any registry). The vendor channel is not available: registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static boolean register(Context context) {
        Log.w("HuaWeiRegister", "Huawei push channel not available; not registered");
        return false;
    }
}
