/*
 * OkHttp interceptor that times each call and reports problems to `RKUTCenter`. For successful
 * responses, it reports only calls slower than the threshold. For unsuccessful responses, it logs
 * and reports the request, headers, status and the full response body text. In every case the
 * response is returned unchanged to the caller.
 */
package com.qualerix.mobile.lib.xbase.ut;

import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @file NetworkUTInterceptor
 * @brief 网络请求点位拦截器
 */

public class NetworkUTInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("utf-8");

    private static final long TIME_OUT_MS = 2000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.d("The intercept is working...");
        Request request = chain.request();

        // The timing wraps only `proceed()`, so it covers the rest of the chain plus the network
        // round trip.
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long endTime = System.currentTimeMillis();

        final String requestInfo = String.format("Time: %1$s; Request: %2$s; ", (endTime - startTime) + "ms", request.toString());
        final String requestHeader = request.headers().toString();
        // Successful calls are checked only for slowness, and failed calls are never reported as
        // timeouts.
        if (response.isSuccessful()) {
            networkTimeout(endTime - startTime, requestInfo, requestHeader);
            return response;
        }

        final String responseInfo = "Response: " + response.toString();
        final String responseHeader = "ResponseHeader: " + response.headers().toString();

        ResponseBody body = response.body();
        if (body == null) {
            Logger.w(requestInfo, requestHeader, responseInfo, responseHeader, "; The body is empty");
            RKUTCenter.networkFailed(requestInfo, requestHeader, responseInfo, responseHeader, "null");
        } else {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // The body is read from a clone of the buffer, so its bytes stay unconsumed and the
            // returned response can still be read downstream.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // The charset comes from the content type when present, falling back to UTF-8 if
                // the type is missing or names no charset.
                charset = contentType.charset(UTF8);
            }
            if (charset == null) {
                charset = UTF8;
            }
            String responseBodyString = "ResponseBody: " + buffer.clone().readString(charset);
            Logger.w(requestInfo, requestHeader, responseInfo, responseHeader, responseBodyString);
            RKUTCenter.networkFailed(requestInfo, requestHeader, responseInfo, responseHeader, responseBodyString);
        }

        return response;
    }

    private void networkTimeout(long timeout, String requestInfo, String requestHeader) {
        // The comparison is strict: 2500 ms triggers a timeout report, while exactly 2000 ms does
        // not.
        if (timeout > TIME_OUT_MS) {
            RKUTCenter.networkTimeout(requestInfo, requestHeader);
        }
    }
}
