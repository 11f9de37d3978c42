/*
 * ThirdOauthInfoBean carries third-party OAuth settings (app id, app secret, redirect URI, type
 * and source) as a Gson bean, and isDataValid reports whether the three fields needed to start
 * authorization are all present. getXMLYParam builds a Base64 string from the user token, a fresh
 * millisecond timestamp, an MD5 signature and the current device type, reading the global
 * AppCenter, RKAccountCenter and RKDeviceCenter rather than this bean's own fields.
 */
package com.qualerix.mobile.lib.entity.bean.auth;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.utils.MD5Utils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.base.util.Base64Utils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class ThirdOauthInfoBean extends BaseBean {

    private String baseAppId;
    private String baseAppSecret;
    private String baseRedirectUri; // 绑定URI

    /**
     * Still a plain non-transient field, so Gson includes it in JSON output.
     */
    @Deprecated
    private String callbackThirdUrl;
    private String otherConfig;
    private String type;
    private String typeSource;

    public void setBaseAppId(String baseAppId) {
        this.baseAppId = baseAppId;
    }

    public void setBaseAppSecret(String baseAppSecret) {
        this.baseAppSecret = baseAppSecret;
    }

    public void setBaseRedirectUri(String baseRedirectUri) {
        this.baseRedirectUri = baseRedirectUri;
    }

    @Deprecated
    public void setCallbackThirdUrl(String callbackThirdUrl) {
        this.callbackThirdUrl = callbackThirdUrl;
    }

    public void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeSource(String typeSource) {
        this.typeSource = typeSource;
    }

    public String getBaseAppId() {
        return baseAppId;
    }

    public String getBaseAppSecret() {
        return baseAppSecret;
    }

    public String getType() {
        return type;
    }

    public String getTypeSource() {
        return typeSource;
    }

    public String getBaseRedirectUri() {
        return baseRedirectUri;
    }

    /**
     * Null or empty counts as missing; type, typeSource and otherConfig are not checked.
     */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(baseAppId)
            && !TextUtils.isEmpty(baseAppSecret)
            && !TextUtils.isEmpty(baseRedirectUri);
    }

    public String getXMLYParam() {
        // Taken anew on each call, so two calls within different milliseconds return different
        // strings.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of appSecret + timestamp + appSecret, using the app secret from
        // AppCenter, not baseAppSecret.
        String sign = MD5Utils.getMD5String(
            AppCenter.Companion.getInfo().getAppSecret() + timestamp + AppCenter.Companion.getInfo()
                .getAppSecret());
        // Six comma-separated fields in this order: user token, "XMLY", "APP", timestamp, sign,
        // device type.
        String temp = RKAccountCenter.Companion.getInstance().getUserToken() +
            ",XMLY,APP," + timestamp + "," + sign
            + "," + RKDeviceCenter.Companion.getInstance().getCurrentDeviceType();

        String base64 = Base64Utils.encode(temp);
        Logger.d("xmly base64 length=" + base64.length());
        return base64;
    }

}
