/*
 * Receives the outcome of one request: the data on success, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.base.channel.callback;

/**
 * 一次请求的结果
 */
public interface ResultCallback<T> {

    void onSucceed(T data);

    void onFailed(String code, String msg);
}
