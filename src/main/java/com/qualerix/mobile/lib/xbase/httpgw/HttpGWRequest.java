/*
 * Collects request body fields through a Builder and serializes them to JSON, and separately
 * produces the Authorization header value for the gateway. auth takes one millisecond timestamp
 * and passes it to sign, which hashes version, token, client id, time and app secret with MD5.
 * auth then lists version, sign, token, client id and time as key=value pairs, so the secret goes
 * into the hash but never into the header. Both methods read the user token and app info when
 * called, so each header reflects the account state at that moment.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.utils.MD5Utils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpGWRequest extends BaseBean {

    /**
     * A HashMap, so JSON key order is not fixed, and a repeated key keeps the last value put.
     */
    private Map<String, Object> paramsMap = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson(paramsMap);
    }

    /**
     * 按固定顺序以 & 拼接参数（含 secret），并计算 MD5 签名。
     *
     * @param time 时间
     * @return 返回签名串
     */
    private static String sign(String time) {
        // LinkedHashMap keeps insertion order, which fixes the field order of the signed string.
        // The server has to rebuild it in the same order for the MD5 to match.
        Map<String, String> data = new LinkedHashMap<>();
        data.put(HttpGWConstants.KEY.VERSION_KEY, HttpGWConstants.Value.Version);
        data.put(HttpGWConstants.KEY.TOKEN_KEY, RKAccountCenter.Companion.getInstance().getUserToken());
        data.put(HttpGWConstants.KEY.CLIENT_ID_KEY, AppCenter.Companion.getInfo().getAppKey());
        data.put(HttpGWConstants.KEY.TIME_KEY, time);
        data.put(HttpGWConstants.KEY.SECRET_KEY, AppCenter.Companion.getInfo().getAppSecret());

        // Puts & only between pairs, for example
        // version=1.0.0&token=T&client_id=K&time=123&secret=S.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (count != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            count++;
        }

        String signStr = sb.toString();

        Logger.d("HttpGWRequest signStr built");

        return MD5Utils.getMD5String(signStr);
    }

    public static String auth() {
        long timestamp = System.currentTimeMillis(); // 时间戳
        Map<String, String> authData = new LinkedHashMap<>();
        authData.put(HttpGWConstants.KEY.VERSION_KEY, HttpGWConstants.Value.Version);
        // The same timestamp string goes into both the hash and the time field, so the receiver
        // can recompute the sign from the header.
        authData.put(HttpGWConstants.KEY.SIGN_KEY, sign(String.valueOf(timestamp)));
        authData.put(HttpGWConstants.KEY.TOKEN_KEY,
                RKAccountCenter.Companion.getInstance().getUserToken());
        authData.put(HttpGWConstants.KEY.CLIENT_ID_KEY, AppCenter.Companion.getInfo().getAppKey());
        authData.put(HttpGWConstants.KEY.TIME_KEY, String.valueOf(timestamp));

        // Every pair, including the last, ends with a semicolon, for example
        // version=1.0.0;sign=<md5>;token=T;client_id=K;time=123;.
        StringBuilder authStr = new StringBuilder();
        for (Map.Entry<String, String> entry : authData.entrySet()) {
            authStr.append(entry.getKey());
            authStr.append("=");
            authStr.append(entry.getValue());
            authStr.append(";"); // 以分号分隔
        }

        Logger.d("HttpGWRequest authStr built");

        return authStr.toString();
    }

    public static class Builder {

        private HttpGWRequest mRequest;

        private Builder() {
            mRequest = new HttpGWRequest();
        }

        public Builder addParam(String key, Object value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        public Builder addParam(String key, Map<String, String> value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance, so calling addParam after build still changes that
         * request.
         */
        public HttpGWRequest build() {
            return mRequest;
        }
    }
}
