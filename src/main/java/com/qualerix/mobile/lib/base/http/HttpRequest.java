/*
 * Central entry for HTTP calls built on OkHttp. It holds one lazily built OkHttpClient, a registry
 * of HttpAdapter instances keyed by class name, and the asynchronous and blocking paths that run a
 * prepared RequestCall. Each request's prepare step asks findAdapterKey which adapter serves the
 * URL's host. enqueue and execute then hand the response body to that adapter, or parse it
 * themselves when no adapter matched. Registering a DNS or an interceptor drops the cached client
 * so the next getClient call rebuilds it. Each request decides whether its callbacks run on the UI
 * thread.
 */
package com.qualerix.mobile.lib.base.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.http.helper.DownloadHelper;
import com.qualerix.mobile.lib.base.http.request.DownloadCall;
import com.qualerix.mobile.lib.base.http.request.DownloadRequest;
import com.qualerix.mobile.lib.base.http.request.GetRequest;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.DNS;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Describe: Http请求入口。按请求url的host选出注册的HttpAdapter处理Header/参数和返回结果，
 * 没有对应Adapter的请求按默认方式解析（String原样返回，其他类型用Gson解析）
 */
public class HttpRequest {

    /**
     * One value in seconds, applied to the connect, read and write timeouts alike.
     */
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpRequest mInstance;

    /**
     * Interceptors are added to the client in insertion order on each rebuild; nothing ever
     * removes them.
     */
    private final List<Interceptor> mInterceptors = new ArrayList<>();

    /**
     * adapter类名 -> adapter
     */
    private final Map<String, HttpAdapter> mAdapters = new LinkedHashMap<>();

    /**
     * Optional resolver; while it is null the client keeps OkHttp's default DNS.
     */
    private DNS mDns;

    /**
     * Cached client; it is null until the first getClient call and again after each reset.
     */
    private OkHttpClient mClient;

    private HttpRequest() {
    }

    public static HttpRequest getInstance() {
        if (mInstance == null) {
            synchronized (HttpRequest.class) {
                if (mInstance == null) {
                    mInstance = new HttpRequest();
                }
            }
        }
        return mInstance;
    }

    public static void initialize() {
        Logger.d("Initialize the HttpRequest.");
        // Only clears the cached client; the build itself waits for the next getClient call.
        getInstance().resetClient();
    }

    public static void registerDNS(@NonNull DNS dns) {
        getInstance().mDns = dns;
        getInstance().resetClient();
    }

    public static void addInterceptor(@NonNull Interceptor interceptor) {
        // Locks the singleton, the same monitor the synchronized instance methods use, so the list
        // cannot change while getClient iterates over it.
        synchronized (getInstance()) {
            getInstance().mInterceptors.add(interceptor);
        }
        getInstance().resetClient();
    }

    public static void registerAdapter(@NonNull HttpAdapter adapter) {
        synchronized (getInstance()) {
            // Keyed by class name, so registering another instance of the same class replaces the
            // earlier one, which keeps its original position in the LinkedHashMap.
            getInstance().mAdapters.put(adapter.getClass().getName(), adapter);
        }
    }

    public static GetRequest get() {
        return new GetRequest();
    }

    public static PostRequest<PostRequest> post() {
        return new PostRequest<>();
    }

    public static DownloadRequest download() {
        return new DownloadRequest();
    }

    private synchronized void resetClient() {
        mClient = null;
    }

    /**
     * Builds the client on demand from the timeouts, DNS and interceptors current at that moment,
     * and reuses it until resetClient clears it.
     */
    public synchronized OkHttpClient getClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (mDns != null) {
                builder.dns(mDns);
            }
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /**
     * 返回supportList中包含该host的第一个adapter的key，没有则返回null
     */
    public synchronized String findAdapterKey(String host) {
        // A null or empty host, as from a URL without a host, matches no adapter.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Adapters are checked in registration order, so when two list the same host, the one
        // registered first wins.
        for (Map.Entry<String, HttpAdapter> entry : mAdapters.entrySet()) {
            List<String> supportList = entry.getValue().supportList();
            if (supportList != null && supportList.contains(host)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public synchronized HttpAdapter getAdapter(String adapterKey) {
        return adapterKey == null ? null : mAdapters.get(adapterKey);
    }

    public <T> void enqueue(@NonNull final RequestCall requestCall, final HttpCallback<T> callback) {
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - Failed: " + e.getMessage());
                // Network errors use the fixed code "-1", the same code used below for
                // cancellation and parse errors.
                sendFailureResult(requestCall, "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A response that arrives after cancellation is reported as a failure, and its
                // body is closed without being read.
                if (call.isCanceled()) {
                    sendFailureResult(requestCall, "-1", "请求被取消", callback);
                    response.close();
                    return;
                }
                // For a non-2xx status, the status code becomes the error code and the body text
                // becomes the message; a 404 with an empty body reports "404" with the status
                // message.
                if (!response.isSuccessful()) {
                    Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - http code = "
                            + response.code() + ", response msg : " + response.message());
                    sendFailureResult(requestCall, String.valueOf(response.code()), errorBody(response), callback);
                    response.close();
                    return;
                }
                // With no callback, the body is not read; closing it still releases the
                // connection.
                if (callback == null) {
                    response.close();
                    return;
                }
                // An adapter takes over parsing and delivery, and this path does not close the
                // response.
                HttpAdapter adapter = getAdapter(requestCall.getAdapterKey());
                if (adapter != null) {
                    adapter.sendSuccessResultAsync(requestCall, response.body(), callback);
                    return;
                }
                // The default path parses first and then posts the success. A parse error goes
                // straight to sendDefaultFailureResult without passing through any adapter, and
                // the finally block closes the response in every case.
                try {
                    final T data = parseDefault(requestCall, response.body());
                    runCallback(requestCall, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSucceed(data);
                        }
                    });
                } catch (Exception e) {
                    sendDefaultFailureResult(requestCall, "-1", e.getMessage(), callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void enqueue(@NonNull DownloadCall downloadCall, @NonNull DownloadCallback callback) {
        DownloadHelper.enqueue(downloadCall, callback);
    }

    /**
     * 同步请求，失败返回null
     */
    @SuppressWarnings("unchecked")
    public <T> T execute(@NonNull RequestCall requestCall) {
        // Blocks the calling thread. A non-2xx status, a network error and a parse error all
        // return null, which callers cannot tell apart from a body that parsed to null.
        Response response = null;
        try {
            response = requestCall.getCall().execute();
            if (!response.isSuccessful()) {
                Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - http code = " + response.code());
                return null;
            }
            HttpAdapter adapter = getAdapter(requestCall.getAdapterKey());
            if (adapter != null) {
                return (T) adapter.sendResultSync(requestCall, response.body());
            }
            return parseDefault(requestCall, response.body());
        } catch (Exception e) {
            Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - Failed: " + e.getMessage());
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    public <D> void sendDefaultFailureResult(RequestCall requestCall, final String errorCode,
                                             final String errorMsg, final HttpCallback<D> callback) {
        // A null callback is accepted and simply drops the failure.
        if (callback == null) {
            return;
        }
        runCallback(requestCall, new Runnable() {
            @Override
            public void run() {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    private <D> void sendFailureResult(RequestCall requestCall, String errorCode, String errorMsg,
                                       HttpCallback<D> callback) {
        // Failures go through the request's adapter when one matched its host; otherwise the
        // callback gets the code and message unchanged.
        HttpAdapter adapter = getAdapter(requestCall.getAdapterKey());
        if (adapter != null) {
            adapter.onFailureResultAsync(requestCall, errorCode, errorMsg, callback);
        } else {
            sendDefaultFailureResult(requestCall, errorCode, errorMsg, callback);
        }
    }

    /**
     * 服务端拒绝时的返回体（调用方从中读出原因，如 JSON 的 error），没有返回体时为状态说明
     */
    private static String errorBody(Response response) {
        try {
            // string() reads the whole body at once; the caller closes the response afterwards.
            String body = response.body() == null ? "" : response.body().string();
            return TextUtils.isEmpty(body) ? response.message() : body;
        } catch (IOException e) {
            return response.message();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T parseDefault(RequestCall requestCall, ResponseBody body) throws IOException {
        // A missing body is parsed as the empty string.
        String bodyStr = body == null ? "" : body.string();
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - Success: " + bodyStr);
        Type typeOfT = requestCall.getTypeOfT();
        // With no declared type, or with String, the raw text is returned; any other type is
        // decoded by JSONHelper.
        if (typeOfT == null || typeOfT == String.class) {
            return (T) bodyStr;
        }
        return JSONHelper.fromJson(bodyStr, typeOfT);
    }

    private static void runCallback(RequestCall requestCall, Runnable runnable) {
        // Without the UI-thread option, the callback runs on the thread that called runCallback,
        // which for enqueue is OkHttp's callback thread.
        if (requestCall.isCallbackOnUiThread()) {
            ThreadPoolHelper.INSTANCE.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }
}
