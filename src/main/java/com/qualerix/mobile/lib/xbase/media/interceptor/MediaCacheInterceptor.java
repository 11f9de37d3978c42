/*
 * Caches media responses on disk, keyed by request URL plus the params from the cache header. A
 * request without that header passes through untouched. Otherwise the header is parsed into a
 * CacheBaseBean, and only media-type beans with caching on use getCacheResponse and
 * saveCacheResponse from CacheInterceptor.
 */
package com.qualerix.mobile.lib.xbase.media.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpcache.CacheBaseBean;
import com.qualerix.mobile.lib.xbase.httpcache.CacheInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 媒体请求缓存拦截器：请求带上 cache Header（CacheBaseBean.toJsonStr()），且 isCache 为 true、type 为 media 时，
 * 十分钟内返回磁盘缓存，否则请求服务端并缓存成功的响应
 */
public class MediaCacheInterceptor extends CacheInterceptor<Object> {

    /**
     * 携带缓存信息的Header
     */
    public static final String CACHE_HEADER = "cache";

    public MediaCacheInterceptor(Context context) {
        super(context);
    }

    @Override
    public Response setOrGetCache(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheHeader = request.header(CACHE_HEADER);
        if (TextUtils.isEmpty(cacheHeader)) {
            return chain.proceed(request);
        }
        // 缓存信息只给拦截器用，不发给服务端
        request = request.newBuilder().removeHeader(CACHE_HEADER).build();
        CacheBaseBean cacheBean = JSONHelper.fromJson(cacheHeader, CacheBaseBean.class);
        // Unparsable JSON, caching turned off, or any type other than media all send the stripped
        // request without touching the cache.
        if (cacheBean == null || !cacheBean.isCache()
                || !CacheBaseBean.HttpCacheType.MEDIA.equals(cacheBean.getType())) {
            return chain.proceed(request);
        }
        // A null params value is treated as empty, so the key is the bare URL.
        String params = cacheBean.getParams() == null ? "" : cacheBean.getParams();

        Response cacheResponse = getCacheResponse(request, params);
        if (cacheResponse != null) {
            return cacheResponse;
        }

        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // Failed or bodiless responses go back unchanged and are not cached.
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        // An OkHttp body can be read only once, so the string is kept, saved under URL plus
        // params, and used to rebuild the response returned to the caller.
        String onlineBody = body.string();
        Logger.d("MediaCacheInterceptor save the response of " + request.url());
        saveCacheResponse(request.url().url().toString() + params, onlineBody);
        return getOnlineResponse(response, onlineBody);
    }
}
