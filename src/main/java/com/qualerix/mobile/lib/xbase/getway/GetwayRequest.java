/*
 * Builds gateway requests in two parts. The Builder fills a key/value map that toJson() turns into
 * the request body. auth() separately builds a semicolon-joined header string, which carries a
 * signature made by sign() from the access token, client id, time and secret. Both the token and
 * the time are read when auth() is called.
 */
package com.qualerix.mobile.lib.xbase.getway;

import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.util.EncryptUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.AppConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetwayRequest extends BaseBean {

    /**
     * A HashMap keeps no key order, so the JSON field order is not fixed.
     */
    private Map<String, Object> paramsMap = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public String toJson() {
        return JsonUtil.toJson(paramsMap);
    }

    /**
     * LinkedHashMap keeps insertion order, which fixes the signed text as
     * version=1.0.0&token=…&client_id=…&time=…&secret=…, and that text is passed to
     * EncryptUtil.encrypt. The secret appears only inside this signed text, never in auth()'s
     * output.
     */
    private static String sign(String time) {
        Map<String, String> signMap = new LinkedHashMap<>();

        signMap.put("version", "1.0.0");
        signMap.put("token", RKAccountManager.getInstance().getAccessToken());
        signMap.put("client_id", AppConfig.getClientId());
        signMap.put("time", time);
        signMap.put("secret", AppConfig.getSecret());

        StringBuilder builder = new StringBuilder();
        // The counter puts "&" only between pairs, so there is no leading or trailing separator.
        int count = 0;
        for (Map.Entry<String, String> entry : signMap.entrySet()) {
            if (count != 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
            count++;
        }

        String signSrc = builder.toString();
        LogUtil.d("GetwayRequest signStr is built.");
        return EncryptUtil.encrypt(signSrc);
    }

    /**
     * One millisecond reading feeds both the signature and the time entry, so the two always
     * match. The result looks like version=1.0.0;sign=…;token=…;client_id=…;time=…; with a
     * trailing semicolon.
     */
    public static String auth() {
        long timeMills = System.currentTimeMillis();
        Map<String, String> authMap = new LinkedHashMap<>();
        authMap.put("version", "1.0.0");
        authMap.put("sign", sign(String.valueOf(timeMills)));
        // getAccessToken() returns "" without a valid user, so both here and in the signature the
        // token is then empty.
        authMap.put("token", RKAccountManager.getInstance().getAccessToken());
        authMap.put("client_id", AppConfig.getClientId());
        authMap.put("time", String.valueOf(timeMills));

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : authMap.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue())
                    .append(";");
        }

        LogUtil.d("GetwayRequest authStr is built.");
        return builder.toString();
    }

    /**
     * The constructor is private, so the only way to get a Builder is newBuilder(). All three put
     * overloads write to the same map, and a repeated key replaces the earlier value. build()
     * returns the request it wraps, not a copy.
     */
    public static class Builder {
        private GetwayRequest request;

        private Builder() {
            request = new GetwayRequest();
        }

        public Builder put(String key, Object value) {
            request.paramsMap.put(key, value);
            return this;
        }

        public Builder put(String key, String value) {
            request.paramsMap.put(key, value);
            return this;
        }

        public Builder put(String key, Map<String, String> value) {
            request.paramsMap.put(key, value);
            return this;
        }

        public GetwayRequest build() {
            return request;
        }
    }
}
