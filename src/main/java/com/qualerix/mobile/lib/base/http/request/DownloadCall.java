/*
 * A RequestCall for file downloads: enqueue hands itself and a DownloadCallback to HttpRequest,
 * and the save location is read from the wrapped request, which only a DownloadRequest supplies.
 * Any other request yields empty strings, which DownloadHelper rejects as a failure.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;

/**
 * Describe: 文件下载请求
 */
public class DownloadCall extends RequestCall {

    public DownloadCall(@NonNull BaseRequest baseRequest) {
        super(baseRequest);
    }

    public void enqueue(@NonNull final DownloadCallback downloadCallback) {
        HttpRequest.getInstance().enqueue(this, downloadCallback);
    }

    public String getSavePath() {
        if (mBaseRequest instanceof DownloadRequest) {
            return ((DownloadRequest) mBaseRequest).mSavePath;
        }
        return "";
    }

    public String getSaveFileName() {
        if (mBaseRequest instanceof DownloadRequest) {
            return ((DownloadRequest) mBaseRequest).mSaveFileName;
        }
        return "";
    }
}
