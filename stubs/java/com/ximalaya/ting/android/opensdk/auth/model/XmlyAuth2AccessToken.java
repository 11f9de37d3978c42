// Stand-in for com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken (Ximalaya open SDK, not
// served by any registry). Reads access_token, refresh_token, uid and expires_in (seconds) from the
// authorization result bundle; a token is valid while non-empty and not expired.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.os.Bundle;
import android.text.TextUtils;

public class XmlyAuth2AccessToken {
    private String token = "";
    private String refreshToken = "";
    private String uid = "";
    private long expiresTime;

    public static XmlyAuth2AccessToken parseAccessToken(Bundle bundle) {
        XmlyAuth2AccessToken t = new XmlyAuth2AccessToken();
        if (bundle == null) return t;
        t.token = nonNull(bundle.getString("access_token"));
        t.refreshToken = nonNull(bundle.getString("refresh_token"));
        t.uid = nonNull(bundle.getString("uid"));
        Object expires = bundle.get("expires_in");
        long seconds = 0;
        if (expires instanceof Number) {
            seconds = ((Number) expires).longValue();
        } else if (expires != null) {
            try {
                seconds = Long.parseLong(expires.toString().trim());
            } catch (NumberFormatException ignored) {
                seconds = 0;
            }
        }
        t.expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
        return t;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getToken() { return token; }
    public String getRefreshToken() { return refreshToken; }
    public String getUid() { return uid; }
    public long getExpiresTime() { return expiresTime; }

    @Override
    public String toString() {
        return "XmlyAuth2AccessToken{uid=" + uid + ", expiresTime=" + expiresTime + "}";
    }
}
