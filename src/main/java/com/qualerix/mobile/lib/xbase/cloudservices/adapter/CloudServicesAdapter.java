/*
 * HTTP adapter claimed for the hosts of the current environment's contact and alarm/reminder URLs.
 * It returns null for shared headers, params and body fields, logs the raw response, returns it as
 * text or parses it as JSON into the call's target type, and passes that result straight to the
 * callback, failing only when it is null.
 */
package com.qualerix.mobile.lib.xbase.cloudservices.adapter;

import android.net.Uri;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 联系人、闹钟/提醒等云端服务的请求处理器。请求在body里自己签名，所以不加通用Header和参数
 */
public class CloudServicesAdapter extends HttpAdapter<Object> {

    @Override
    public List<String> supportList() {
        List<String> list = new ArrayList<>();
        // Hosts are computed from APPEnv each time this method runs.
        list.add(Uri.parse(APPEnv.Companion.getContactUrl()).getHost());
        list.add(Uri.parse(APPEnv.Companion.getAlarmOrRemindUrl()).getHost());
        return list;
    }

    @Override
    public HashMap<String, String> commonHeaders(Uri url) {
        return null;
    }

    @Override
    public HashMap<String, String> commonParams(Uri url) {
        return null;
    }

    @Override
    public HashMap<String, String> commonBodys(Uri url) {
        return null;
    }

    @Override
    public Object parseResponseBody(RequestCall requestCall, ResponseBody body) throws IOException {
        // string() reads the whole body once; it cannot be read again afterwards.
        String bodyStr = body.string();
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - Success: ", bodyStr);
        // No target type, or String.class, means the raw text is returned unparsed.
        if (requestCall.getTypeOfT() == null || requestCall.getTypeOfT() == String.class) {
            return bodyStr;
        }
        return JSONHelper.fromJson(bodyStr, requestCall.getTypeOfT());
    }

    @Override
    public Object onResultSync(RequestCall requestCall, Object data) throws IOException {
        return data;
    }

    @Override
    public <D> void onSuccessResultAsync(RequestCall requestCall, Object data, HttpCallback<D> callback)
            throws IOException {
        if (data == null) {
            callback.onFailed("-1", "response is empty");
            return;
        }
        // Unchecked cast: if the parsed type differs from D, the error surfaces only where the
        // callback uses the value.
        callback.onSucceed((D) data);
    }
}
