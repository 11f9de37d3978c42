/*
 * Looks up the address for a coordinate through the Amap reverse-geocoding REST endpoint and
 * reports it asynchronously. The request is enqueued, and the HTTP callback either maps the JSON
 * path regeocode.addressComponent into an AddressBean or reports a failure. Each response ends in
 * exactly one call to the caller's callback.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.core.account.model.AddressBean;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IAmapRegeoCallback;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import org.json.JSONObject;

/**
 * A Helper is used to get location
 *
 */
public class AmapHelper {

    private static final String APP_KEY = "YOUR_AMAP_APP_KEY";
    private static final String AMAP_REGEO = "https://restapi.amap.com/v3/geocode/regeo?output=JSON";

    /**
     * Private so the class is used only through its static method.
     */
    private AmapHelper() {}

    /**
     * Returns at once; the result arrives later through callback.onSucceed or callback.onFailed.
     */
    public static void regeo(@NonNull double latitude, @NonNull double longitude,
                             @NonNull final IAmapRegeoCallback callback) {
        Logger.d("Start to Amap regeo.");
        // The location goes longitude first, so latitude 30.5 and longitude 114.3 are sent as
        // "114.3,30.5", with a 500 search radius and the base detail level.
        HttpRequest.get()
                .url(AMAP_REGEO)
                .param("key", APP_KEY)
                .param("location", longitude + "," + latitude)
                .param("radius", "500")
                .param("extensions", "base")
                .build()
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        // A null or empty body is reported as failure code "-1" before any
                        // parsing.
                        if (TextUtils.isEmpty(response)) {
                            Logger.e("Amap regeo failed response is null");
                            callback.onFailed("-1", "response is null");
                            return;
                        }

                        JSONObject jsonObject = JSONHelper.getJSONObject(response);
                        // optJSONObject yields null for a missing key, so each level is
                        // null-guarded and any gap ends in the else branch.
                        JSONObject regeocode = jsonObject != null ? jsonObject.optJSONObject("regeocode") : null;
                        JSONObject addressComponent = regeocode != null ? regeocode.optJSONObject("addressComponent") : null;
                        if (addressComponent != null) {
                            AddressBean addressBean = JSONHelper.fromJson(addressComponent.toString(), AddressBean.class);
                            callback.onSucceed(addressBean);
                        } else {
                            Logger.e("Amap regeo failed regeocode  is null");
                            // Passes an empty code and the whole parsed JSON as the message, so
                            // the caller can see the server's reply; an unparsable body gives
                            // "null".
                            callback.onFailed("", String.valueOf(jsonObject));
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Logger.e("Amap regeo failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMessage);
                        // Transport errors are passed on unchanged.
                        callback.onFailed(errorCode, errorMessage);
                    }
                });
    }

}
