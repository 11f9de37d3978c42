/*
 * Base OkHttp interceptor that passes every call to a subclass's setOrGetCache and gives it
 * helpers to read, write and rebuild cached responses. Entries are stored in CacheManager under an
 * MD5 of a key string and hold the body text plus the time it was saved. A read returns a built
 * response only when the entry is at most ten minutes old. Otherwise it returns null, so the
 * subclass can go to the network, save the fresh body and rebuild the response with
 * getOnlineResponse.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.content.Context;

import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 缓存拦截器
 */
public abstract class CacheInterceptor<T> implements Interceptor {

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final int CACHE_INTERVAL = 10 * 60 * 1000;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.d("CacheInterceptor intercept is called");
        return setOrGetCache(chain);
    }

    public abstract Response setOrGetCache(Chain chain) throws IOException;

    /**
     * 获取缓存
     *
     * @param request      请求
     * @param cacheRequest 缓存请求
     * @return 响应
     */
    protected Response getCacheResponse(Request request, String cacheRequest) {

        Logger.i("--> Try to Get Cache Response <--");

        String url = request.url().url().toString();
        Logger.d("getCacheResponse key = " + url + cacheRequest);

        // The lookup key is the MD5 of the full URL followed by cacheRequest, so saveCacheResponse
        // must be given that same concatenation for the entry to be found.
        CacheValueBean cacheValueBean = CacheManager.getInstance(context).getCache(CacheManager.encryptMD5(url + cacheRequest));

        if (cacheValueBean == null || !isValidCache(cacheValueBean.getSaveTime())) {
            Logger.i("💔💔💔 the cache is null or saveTime is invalid, so request the newest data from server 💔💔💔");
            return null;
        } else {

            // The cached body is rebuilt with no media type and a fixed 200 status, and none of
            // the original headers are kept.
            Response response = new Response.Builder()
                    .code(200)
                    .body(ResponseBody.create(null, cacheValueBean.getResponseStr()))
                    .request(request)
                    .message("from disk cache")
                    .protocol(Protocol.HTTP_1_0)
                    .build();

            Logger.i("🎉🎉🎉<-- Get Cache Success, code = " + response.code() + ", message =  " + response.message() + ", url =  " + url);

            return response;
        }

    }

    /**
     * 存储数据
     *
     * @param responseStr   响应的内容
     * @param saveRequest   用于加密保存的信息
     */
    protected void saveCacheResponse(String saveRequest, String responseStr) {

        // The save time is taken here, so freshness counts from the moment of storing, not from
        // when the server replied.
        CacheValueBean cacheValueBean = new CacheValueBean(responseStr, System.currentTimeMillis());

        Logger.d("saveCache key = " + saveRequest);

        CacheManager.getInstance(context).saveCache(CacheManager.encryptMD5(saveRequest), cacheValueBean);
    }

    /**
     * 用在线返回的内容重新构建响应，并在 message 中标明数据来自服务端
     *
     * @param response    响应
     * @param onlineBody  response body
     * @return 响应
     */
    protected Response getOnlineResponse(Response response, String onlineBody) {

        // A response body can be read only once, so after the caller has read onlineBody the
        // response is rebuilt around that string. It keeps the original content type when a body
        // exists.
        ResponseBody responseBody = response.body();

        Response onlineResponse = new Response.Builder()
                .code(response.code())
                .body(ResponseBody.create(responseBody == null ? null : responseBody.contentType(), onlineBody))
                .request(response.request())
                .message(response.message() + ", from server data")
                .protocol(response.protocol())
                .build();

        return onlineResponse;
    }

    /**
     * 缓存有效期在十分钟之内，则可用
     */
    private boolean isValidCache(long cacheSaveTime) {

        // Example: an entry saved 540000 ms ago is valid and one saved 600001 ms ago is stale.
        // Exactly 600000 still passes because the comparison is strict.
        if ((System.currentTimeMillis() - cacheSaveTime) > CACHE_INTERVAL) {
            Logger.d("saveTime is out of cache valid interval");
            return false;
        }

        Logger.d("saveTime is not out of cache valid interval");
        return true;
    }


}
