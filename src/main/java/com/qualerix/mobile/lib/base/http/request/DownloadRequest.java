/*
 * Adds a target directory and file name to the shared request settings and builds a DownloadCall
 * instead of a RequestCall; the method is fixed to GET.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

/**
 * Describe: 文件下载请求类
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    protected String mSavePath;

    protected String mSaveFileName;

    public DownloadRequest() {
        mRequestMethod = "GET";
    }

    public DownloadRequest savePath(@NonNull String savePath) {
        mSavePath = savePath;
        return this;
    }

    public DownloadRequest saveFileName(@NonNull String saveFileName) {
        mSaveFileName = saveFileName;
        return this;
    }

    /**
     * Runs the same prepare step as other requests, so download URLs also receive the matching
     * adapter's headers and parameters.
     */
    @Override
    public DownloadCall build() {
        prepare();
        return new DownloadCall(this);
    }
}
