// Stand-in for the obfuscated com.ximalaya.ting.android.opensdk.b.c (Ximalaya open SDK's request
// manager, not served by any registry), as the old RKApplication calls it: a() instance, b(appKey),
// c(packId), a(context, secret), a(useHttps). It forwards to CommonRequest.
package com.ximalaya.ting.android.opensdk.b;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

public class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    public void b(String appKey) {
        CommonRequest.getInstanse().setAppkey(appKey);
    }

    public void c(String packId) {
        CommonRequest.getInstanse().setPackid(packId);
    }

    public void a(Context context, String appSecret) {
        CommonRequest.getInstanse().init(context, appSecret);
    }

    public void a(boolean useHttps) {
        CommonRequest.getInstanse().setUseHttps(useHttps);
    }
}
