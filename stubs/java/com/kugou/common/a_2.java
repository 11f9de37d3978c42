// Stand-in for the obfuscated KuGou SDK config holder com.kugou.common.a_2 (not served by any registry),
// as the app calls it: e() instance, a() app id, b() app secret; filled by KGMusicSDK.registerWithAppID.
package com.kugou.common;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private volatile String appId;
    private volatile String appKey;
    private volatile String deviceId;

    private a_2() {
    }

    public static a_2 e() {
        return INSTANCE;
    }

    public String a() {
        return appId;
    }

    public String b() {
        return appKey;
    }

    public String c() {
        return deviceId;
    }

    public synchronized void set(String appId, String appKey, String deviceId) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
    }

    public boolean isRegistered() {
        return appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
    }
}
