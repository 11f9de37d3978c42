// Stand-in for com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo (Ximalaya open SDK, not served
// by any registry): the app key, redirect URI and state of one authorization.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;

public class XmlyAuthInfo {
    private final String appKey;
    private final String redirectUri;
    private final String state;
    private final String packageName;

    public XmlyAuthInfo(Context context, String appKey, String redirectUri, String state) {
        this.appKey = appKey;
        this.redirectUri = redirectUri;
        this.state = state;
        this.packageName = context == null ? null : context.getPackageName();
    }

    public String getAppKey() { return appKey; }
    public String getRedirectUri() { return redirectUri; }
    public String getState() { return state; }
    public String getPackageName() { return packageName; }
}
