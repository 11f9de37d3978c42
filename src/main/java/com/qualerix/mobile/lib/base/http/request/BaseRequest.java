/*
 * Holds the settings of one request as a fluent builder whose setters return the subclass type T,
 * so a chain of calls can still use the subclass's own methods. build runs prepare, which fills in
 * a default tag, finds the adapter for the URL's host, and merges that adapter's common headers
 * and parameters under the request's own. prepare also adds every parameter to the query string
 * and produces an OkHttp Request.Builder, which is then wrapped in a RequestCall. buildRequest
 * issues a GET unless a subclass overrides it.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Describe: 请求基类，保存url、参数、Header及回调线程，build()后生成RequestCall
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest> {

    protected String mUrl;

    protected String mRequestMethod;

    protected String mRequestTag;

    protected String mAdapterKey;

    protected double jsonVersion = 1.0;

    protected boolean isCallbackOnUiThread;

    protected HashMap<String, String> mHeaderMap = new HashMap<>();

    protected HashMap<String, String> mParamMap = new HashMap<>();

    /**
     * Stays null until prepare runs; buildRequest depends on it, so it must be called only after
     * build.
     */
    protected Request.Builder mBuilder;

    public T url(@NonNull String url) {
        mUrl = url;
        return (T) this;
    }

    /**
     * Putting the same key again replaces the earlier value.
     */
    public T param(String key, String value) {
        mParamMap.put(key, value);
        return (T) this;
    }

    public T header(String key, String value) {
        mHeaderMap.put(key, value);
        return (T) this;
    }

    /**
     * 结果回调在UI线程执行
     */
    public T callbackOnUiThread() {
        isCallbackOnUiThread = true;
        return (T) this;
    }

    public RequestCall build() {
        prepare();
        return new RequestCall(this);
    }

    /**
     * 按url的host找到处理的HttpAdapter，合入其通用Header和参数（请求自己设置的优先），再拼出OkHttp的Request.Builder
     */
    protected void prepare() {
        if (TextUtils.isEmpty(mRequestTag)) {
            // The default tag is the method, a space and the URL, such as "GET " followed by the
            // URL.
            mRequestTag = mRequestMethod + " " + mUrl;
        }
        Uri uri = Uri.parse(mUrl);
        mAdapterKey = HttpRequest.getInstance().findAdapterKey(uri.getHost());
        HttpAdapter adapter = HttpRequest.getInstance().getAdapter(mAdapterKey);
        if (adapter != null) {
            // merge lets the request's own entries override adapter entries with the same key, and
            // both fields are replaced by new maps.
            mHeaderMap = merge(adapter.commonHeaders(uri), mHeaderMap);
            mParamMap = merge(adapter.commonParams(uri), mParamMap);
        }

        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        if (httpUrl == null) {
            // The exception is thrown from build, so an invalid URL fails before any call exists.
            throw new IllegalArgumentException("The url is invalid: " + mUrl);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : mParamMap.entrySet()) {
            // Parameters, including the adapter's common ones, are appended to any query already
            // in the URL; a URL ending in ?a=1 with param b=2 becomes ?a=1&b=2.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        mBuilder = new Request.Builder().url(urlBuilder.build()).tag(mRequestTag);
        for (Map.Entry<String, String> entry : mHeaderMap.entrySet()) {
            // Entries with a null key or a null value are skipped, because OkHttp's header method
            // rejects nulls.
            if (entry.getKey() != null && entry.getValue() != null) {
                mBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        Logger.d("RequestTag[" + mRequestTag + "] - adapter: " + mAdapterKey + " ;params: " + mParamMap);
    }

    /**
     * 默认GET请求
     */
    protected Request buildRequest() {
        return mBuilder.get().build();
    }

    private static HashMap<String, String> merge(HashMap<String, String> common,
                                                 HashMap<String, String> own) {
        HashMap<String, String> result = new HashMap<>();
        if (common != null) {
            result.putAll(common);
        }
        result.putAll(own);
        return result;
    }
}
