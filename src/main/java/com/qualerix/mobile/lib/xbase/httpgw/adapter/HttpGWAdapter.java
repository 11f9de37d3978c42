/*
 * Plugs the gateway into the shared HTTP layer. It claims the gateway host, adds a freshly signed
 * Authorization header, parses JSON bodies into each call's target type and reports a null parse
 * result as a failure.
 */
package com.qualerix.mobile.lib.xbase.httpgw.adapter;

import android.net.Uri;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class HttpGWAdapter extends HttpAdapter<Object> {
    @Override
    public List<String> supportList() {
        List<String> list = new ArrayList<>();
        Uri uri = Uri.parse(APPEnv.Companion.getHttpGWUrl());
        list.add(uri.getHost());
        return list;
    }

    @Override
    public HashMap<String, String> commonHeaders(Uri host) {
        HashMap<String, String> data = new HashMap<>();
        data.put(HttpGWConstants.KEY.AUTHORIZATION_HEADER_KEY, HttpGWRequest.auth());
        return data;
    }

    /**
     * Returns null rather than an empty map, and neither this method nor commonParams adds any
     * fields.
     */
    @Override
    public HashMap<String, String> commonBodys(Uri host) {
        return null;
    }

    @Override
    public HashMap<String, String> commonParams(Uri host) {
        return null;
    }

    @Override
    public Object onResultSync(RequestCall call, Object object) throws IOException {
        return object;
    }

    @Override
    public Object parseResponseBody(RequestCall call, ResponseBody response) throws IOException {
        // ResponseBody.string() consumes the body, so it is read once here and the same text is
        // reused for the log and the parse.
        String body = response.string();
        Logger.d("RequestTag[" + call.getRequestTag() + "] - Success: ", body);
        return JSONHelper.fromJson(body, call.getTypeOfT());
    }

    @Override
    public <D> void onSuccessResultAsync(RequestCall call, Object data, HttpCallback<D> callback)
            throws IOException {
        // A null parse result fails with code -1 instead of reaching onSucceed. Any other value is
        // cast unchecked to D.
        if (data == null) {
            callback.onFailed("-1", "response is empty");
            return;
        }
        callback.onSucceed((D) data);
    }
}
