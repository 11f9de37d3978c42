/*
 * Connects the shared HTTP layer to the app server. It claims requests for the app service host
 * and one fixed address, and stamps each request with account, device, request-id, timestamp and
 * app headers plus a signature. It parses the JSON body into a MobileResponseBean whose "object"
 * payload is typed as the request's target type or as a list of it. It then hands that payload to
 * the callback as a success or a failure, depending on the response code.
 */
package com.qualerix.mobile.lib.xbase.appserver.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.utils.MD5Utils;
import com.qualerix.mobile.base.utils.SystemUtils;
import com.qualerix.mobile.base.utils.UUIDUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.model.MobileResponseBean;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class AppServerHttpAdapter extends HttpAdapter<MobileResponseBean> {

    private static final String KEY_QUALERIX_ACCOUNT      = "Qualerix-Account";
    private static final String KEY_QUALERIX_ACCOUNTID    = "Qualerix-AccountId";
    private static final String KEY_QUALERIX_ACCOUNTTOKEN = "Qualerix-AccountToken";
    private static final String KEY_QUALERIX_PHONETYPE    = "Qualerix-PhoneType";
    private static final String KEY_QUALERIX_PHONEID      = "Qualerix-PhoneId";
    private static final String KEY_QUALERIX_REQUESTID    = "Qualerix-RequestId";
    private static final String KEY_QUALERIX_TIMESTAMP    = "Qualerix-Timestamp";
    private static final String KEY_QUALERIX_APPKEY       = "Qualerix-AppKey";
    private static final String KEY_QUALERIX_SIGN         = "Qualerix-Sign";
    private static final String KEY_QUALERIX_APPVERSION   = "Qualerix-AppVersion";
    private static final String KEY_QUALERIX_APPID        = "Qualerix-AppId";

    /**
     * Name of the response field holding the payload; its shape decides how parseResponseBody
     * types the result.
     */
    private static final String RESPONSE_DATA_KEY = "object";

    /**
     * 服务host[]
     */
    @Override
    public List<String> supportList() {
        List<String> list = new ArrayList<>();
        // Only the host part of the configured service URL is added, without scheme, port or path.
        list.add(Uri.parse(APPEnv.Companion.getAppServiceUrl()).getHost());
        list.add("10.88.32.148");
        return list;
    }

    @Override
    public HashMap<String, String> commonParams(Uri url) {
        // Returns null rather than an empty map; this adapter contributes no common query
        // parameters.
        return null;
    }

    @Override
    public HashMap<String, String> commonHeaders(Uri url) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(KEY_QUALERIX_ACCOUNT, RKAccountCenter.Companion.getInstance().getUserName());
        headerMap.put(KEY_QUALERIX_ACCOUNTID, RKAccountCenter.Companion.getInstance().getUserId());
        headerMap.put(KEY_QUALERIX_PHONETYPE, "android");
        headerMap.put(KEY_QUALERIX_PHONEID, SystemUtils.getImei());
        headerMap.put(KEY_QUALERIX_REQUESTID , UUIDUtils.generateUUID());
        headerMap.put(KEY_QUALERIX_TIMESTAMP , String.valueOf(System.currentTimeMillis()));
        headerMap.put(KEY_QUALERIX_APPKEY , AppCenter.Companion.getInfo().getAppKey());
        String accountToken = RKAccountCenter.Companion.getInstance().getUserToken();
        // The signature covers only the seven headers put above, keyed with the account token or
        // an empty string when there is none. Token, app version and app id are added afterwards
        // and so are not in the signed map, which means moving any put across this line changes
        // the signature.
        headerMap.put(KEY_QUALERIX_SIGN , MD5Utils.sign(headerMap , TextUtils.isEmpty(accountToken) ? "" : accountToken));
        headerMap.put(KEY_QUALERIX_ACCOUNTTOKEN , TextUtils.isEmpty(accountToken) ? "" : accountToken);
        headerMap.put(KEY_QUALERIX_APPVERSION , AppCenter.Companion.getInfo().getVersion());
        headerMap.put(KEY_QUALERIX_APPID , AppCenter.Companion.getInfo().getAppId());
        return headerMap;
    }

    @Override
    public HashMap<String, String> commonBodys(Uri url) {
        // As with commonParams, null here means no common body fields.
        return null;
    }

    @Override
    public MobileResponseBean parseResponseBody(RequestCall requestCall , ResponseBody body) throws IOException {
        // string() reads the whole body at once, and an OkHttp body can be consumed only once, so
        // jsonStr is the only copy used for logging and for both parse paths.
        String jsonStr = body.string();
        Logger.d("AppServerHttpAdapter jsonStr =" + jsonStr);
        // When JSONHelper reports "object" as an object, the request's type T is used directly;
        // otherwise a List<T> type is built, so T = AppVersionBean gives List<AppVersionBean>.
        if (JSONHelper.isJsonObject(jsonStr , RESPONSE_DATA_KEY)) {
            return JSONHelper.fromJson(requestCall.getJsonVersion() , jsonStr , MobileResponseBean.class , requestCall.getTypeOfT());
        } else {//data is list
            ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null , List.class , requestCall.getTypeOfT ());
            return JSONHelper.fromJson (requestCall.getJsonVersion() , jsonStr , MobileResponseBean.class , type);
        }
    }

    @Override
    public MobileResponseBean onResultSync(RequestCall requestCall , MobileResponseBean responseBean) throws IOException {
        return responseBean;
    }

    @Override
    public <D> void onSuccessResultAsync(RequestCall requestCall , MobileResponseBean response , HttpCallback<D> callback) throws IOException {
        // A null parsed response counts as success with a null payload rather than as a failure.
        if(response == null){
            callback.onSucceed (null);
            return;
        }
        String code = response.getCode ();
        // Matching ignores case, so "success" and "Success" both succeed; a null or empty code
        // falls through to onFailed. The cast to D is unchecked, so a type mismatch only shows
        // where the callback uses the value.
        if (!TextUtils.isEmpty (code) && "SUCCESS".equals(code.toUpperCase())) {
            callback.onSucceed ((D) response.getObject());
        } else {
            callback.onFailed (response.getCode () , response.getMessage());
        }
    }
}
