// Stand-in for com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest (Ximalaya open SDK, not
// served by any registry). Keeps the app key, package id, secret and HTTPS switch the app sets; the
// Ximalaya content API itself is not available here and nothing calls it.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    private volatile String appKey;
    private volatile String packId;
    private volatile String appSecret;
    private volatile boolean useHttps;
    private volatile Context context;

    private CommonRequest() {
    }

    /** (sic) the SDK's own spelling. */
    public static CommonRequest getInstanse() {
        return INSTANCE;
    }

    public void setAppkey(String appKey) { this.appKey = appKey; }
    public String getAppKey() { return appKey; }

    public void setPackid(String packId) { this.packId = packId; }
    public String getPackId() { return packId; }

    public void init(Context context, String appSecret) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appSecret = appSecret;
    }

    public boolean isInitialized() { return context != null && appSecret != null; }

    public void setUseHttps(boolean useHttps) { this.useHttps = useHttps; }
    public boolean isUseHttps() { return useHttps; }
}
