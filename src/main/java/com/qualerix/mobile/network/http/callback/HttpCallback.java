package com.qualerix.mobile.network.http.callback;

/**
 * Result of an HTTP call. BaseHttpCall calls it on the UI thread. Java, so that Kotlin callers may
 * declare the arguments nullable or not.
 */
public interface HttpCallback<T> {

    void onSucceed(T data);

    void onFailed(String code, String message);
}
