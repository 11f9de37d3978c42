/*
 * Result of a media request: success carries no data, failure carries an error code and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

/**
 * 旧版媒体请求的结果
 */
public interface MediaRequestCallback {

    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
