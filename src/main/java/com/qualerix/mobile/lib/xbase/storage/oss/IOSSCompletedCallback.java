/*
 * Typed result callback for OSS operations; a failure carries only an error code and message.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

/**
 * OSS上传/删除结果，url为文件在OSS上的地址
 */
public interface IOSSCompletedCallback<Request, Result> {

    void onSucceed(String url, Request request, Result result);

    void onFailed(String errorCode, String errorMsg);
}
