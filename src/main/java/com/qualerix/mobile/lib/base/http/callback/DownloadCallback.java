/*
 * Reports a download from its start, through progress updates with current and total counts, to
 * either the finished file or an error code and message.
 */
package com.qualerix.mobile.lib.base.http.callback;

import java.io.File;

/**
 * Describe: 文件下载回调
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(float progress, long current, long total);

    void onComplete(File file);

    void onFailed(String errorCode, String errorMsg);
}
