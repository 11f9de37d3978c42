// Stand-in for com.kugou.kgmusicsdk.KGMusicSDK (KuGou music SDK, not served by any registry).
// registerWithAppID stores the app id/secret (read back through com.kugou.common.a_2); the KuGou
// account service is not available here, so verify-code and login requests report onFail.
package com.kugou.kgmusicsdk;

import android.content.Context;

import com.kugou.common.a_2;

public class KGMusicSDK {
    private static final KGMusicSDK INSTANCE = new KGMusicSDK();
    private static final String NOT_AVAILABLE = "KuGou service not available";

    private KGMusicSDK() {
    }

    public static KGMusicSDK sharedInstance() {
        return INSTANCE;
    }

    public void registerWithAppID(String appId, String appKey, String deviceId, String channel, String extra) {
        a_2.e().set(appId, appKey, deviceId);
    }

    public void requestVerifyCode(String mobile, IKGMusicHttpResp resp) {
        if (resp != null) resp.onFail(a_2.e().isRegistered() ? NOT_AVAILABLE : "KuGou SDK not registered");
    }

    public void loginWithMobile(Context context, String mobile, String verifyCode, IKGMusicHttpResp resp) {
        if (resp != null) resp.onFail(a_2.e().isRegistered() ? NOT_AVAILABLE : "KuGou SDK not registered");
    }
}
