package com.qualerix.mobile.network.http.retrofit2;

import java.io.IOException;

import okhttp3.Request;

/**
 * One request of a service method. It runs once, by execute() or enqueue(); clone() gives a fresh
 * call with the same arguments.
 */
public interface Call<T> extends Cloneable {

    Response<T> execute() throws IOException;

    /**
     * The callback runs on OkHttp's thread; callers post to the UI thread themselves.
     */
    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();

    /**
     * Sets the OkHttp request tag, read by the interceptors. It only applies before the request is
     * built by request(), execute() or enqueue().
     */
    Call<T> tag(Object tag);
}
