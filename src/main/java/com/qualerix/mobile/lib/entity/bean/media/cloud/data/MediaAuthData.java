/*
 * Records whether the user is logged in, together with an access token string, and renders both in
 * toString.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep public class MediaAuthData extends BaseBean {
    /**
     * Field-based mappers see the key "isLogin", while bean-property tools derive "login" from the
     * isLogin()/setLogin() pair.
     */
    private boolean isLogin;
    private String accesssToken;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getAccesssToken() {
        return accesssToken;
    }

    public void setAccesssToken(String accesssToken) {
        this.accesssToken = accesssToken;
    }

    /**
     * When the token is unset this gives MediaAuthData{isLogin=false, accesssToken='null'},
     * because string concatenation turns null into "null".
     */
    @Override public String toString() {
        return "MediaAuthData{" +
                "isLogin=" + isLogin +
                ", accesssToken='" + accesssToken + '\'' +
                '}';
    }
}
