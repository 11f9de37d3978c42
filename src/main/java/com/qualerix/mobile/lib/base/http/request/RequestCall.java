/*
 * Wraps a configured BaseRequest together with the okhttp Call built from it in the constructor,
 * and exposes the request's settings to HttpRequest and the adapters. enqueue and the execute
 * methods record the Type the response should be parsed into, then delegate to the HttpRequest
 * singleton. The timed execute runs the blocking execute on a pool thread and waits a bounded time
 * for its result.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;

/**
 * Describe: 请求方法类
 */
public class RequestCall {

    /**
     * This field is protected so DownloadCall can read the save fields of a DownloadRequest.
     */
    protected BaseRequest mBaseRequest;

    private Call mCall;

    private Type mTypeOfT;

    public RequestCall(@NonNull BaseRequest baseRequest) {
        mBaseRequest = baseRequest;

        // The Call is built once here, so the BaseRequest must be fully configured before
        // construction, and later changes to it do not reach mCall.
        buildCall();
    }

    /**
     * This returns the same BaseRequest instance, not a copy.
     */
    public BaseRequest newBuilder() {
        return mBaseRequest;
    }

    public String getAdapterKey() {
        return mBaseRequest.mAdapterKey;
    }

    public double getJsonVersion() {
        return mBaseRequest.jsonVersion;
    }

    public Type getTypeOfT() {
        return mTypeOfT;
    }

    public HashMap<String, String> getHeaders() {
        return mBaseRequest.mHeaderMap;
    }

    public HashMap<String, String> getParams() {
        return mBaseRequest.mParamMap;
    }

    public String getRequestTag() {
        return mBaseRequest.mRequestTag;
    }

    public boolean isCallbackOnUiThread() {
        return mBaseRequest.isCallbackOnUiThread;
    }

    public BaseRequest getRequest() {
        return mBaseRequest;
    }

    public Call getCall() {
        return mCall;
    }

    /**
     * 发送普通异步请求，配合{@link HttpCallback}请求结果回调
     *
     * @param typeOfT  设置默认返回解析类的Type
     * @param callback HttpCallback
     */
    public <T> void enqueue(Type typeOfT, final HttpCallback<T> callback) {
        mTypeOfT = typeOfT;

        HttpRequest.getInstance().enqueue(this, callback);
    }

    /**
     * No Type is recorded here, so mTypeOfT keeps whatever an earlier call stored, or null.
     */
    public <T> void enqueue(final HttpCallback<String> callback) {
        HttpRequest.getInstance().enqueue(this, callback);
    }

    public <T> T execute() {
        return execute(null);
    }

    public <T> T execute(long timeout, TimeUnit unit) {
        return execute(null, timeout, unit);
    }

    public <T> T execute(Type typeOfT) {
        mTypeOfT = typeOfT;
        return HttpRequest.getInstance().execute(this);
    }

    public <T> T execute(final Type typeOfT, long timeout, TimeUnit unit) {
        mTypeOfT = typeOfT;
        // The blocking execute(typeOfT) runs on a pool thread so that this thread waits at most
        // the given timeout.
        FutureTask task = (FutureTask) ThreadPoolHelper.INSTANCE.threadSubmit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(typeOfT);
            }
        });
        // Interruption, an exception in the request and a timeout all end in null, so a null
        // result does not tell them apart.
        try {
            return (T) task.get(timeout, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.e("This request is timeout.");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Logger.e("This request is timeout.");
        } catch (TimeoutException e) {
            e.printStackTrace();
            Logger.e("This request is timeout.");
        }
        return null;
    }

    /**
     * 调用BaseRequest的buildRequest方法创建Call对象
     */
    private void buildCall() {
        // The Call comes from the client shared through the HttpRequest singleton.
        mCall = HttpRequest.getInstance().getClient().newCall(mBaseRequest.buildRequest());
    }
}
