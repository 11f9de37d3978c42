/*
 * Downloads a response body to a file and reports start, progress, completion or failure to a
 * DownloadCallback. Each report goes to the UI thread when the DownloadCall asks for that, and
 * runs on the current thread otherwise. enqueue reports onStart and then queues the Call that was
 * prepared in advance. onResponse rejects cancelled and unsuccessful responses before
 * downloadSuccessResult streams the body into savePath/saveFileName. Every failure goes through
 * sendFailed, which makes the same thread choice.
 */
package com.qualerix.mobile.lib.base.http.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.http.request.DownloadCall;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Describe:下载文件 - 功能辅助类
 */

public class DownloadHelper {

    /**
     * 下载文件
     *
     * @param downloadCall DownloadCall
     * @param callback     DownloadCallback
     */
    public static void enqueue(@NonNull final DownloadCall downloadCall,
                               @NonNull final DownloadCallback callback) {
        // onStart is dispatched before the call is queued, so it is sent before any result or
        // failure report.
        if (downloadCall.isCallbackOnUiThread()) {
            ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        } else {
            callback.onStart();
        }

        // getCall returns the Call built when the DownloadCall was constructed, and okhttp calls
        // back onFailure or onResponse on its own worker thread.
        downloadCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors are reported with code "-1" and the IOException's message.
                sendFailed(downloadCall.isCallbackOnUiThread(), "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A call cancelled after its response arrived still has its body closed to
                    // free the connection, then is reported as a failure with code "-1".
                    if (call.isCanceled()) {
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request has been cancelled.");
                        response.body().close();
                        sendFailed(downloadCall.isCallbackOnUiThread(), "-1", "请求被取消", callback);
                        return;
                    }

                    // isSuccessful is false for codes outside 200–299, for example a 404, which is
                    // reported with the fixed code "response_str_empty" instead of the HTTP code.
                    if (!response.isSuccessful()) {
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request is failed.");
                        response.body().close();
                        sendFailed(downloadCall.isCallbackOnUiThread(), "response_str_empty", "The response is failed.", callback);
                        return;
                    }

                    downloadSuccessResult(downloadCall, response, callback);

                } catch (Exception e) {
                    // Anything thrown while screening the response is reported with the HTTP code
                    // and message of that response.
                    Logger.e("RequestTag[" + downloadCall.getRequestTag()
                            + "] - http code = " + response.code() + ", response msg : " + response.message());
                    sendFailed(downloadCall.isCallbackOnUiThread(),
                            String.valueOf(response.code()), response.message(), callback);
                }
            }
        });
    }

    /**
     * 下载成功并处理数据
     *
     * @param downloadCall DownloadCall
     * @param response     Response
     * @param callback     DownloadCallback
     */
    private static void downloadSuccessResult(DownloadCall downloadCall, Response response, DownloadCallback callback) {
        // Both are "" when the wrapped request is not a DownloadRequest, so such a call fails here
        // before any file is touched.
        String savePath = downloadCall.getSavePath();
        String saveFileName = downloadCall.getSaveFileName();

        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(saveFileName)) {
            sendFailed(downloadCall.isCallbackOnUiThread(), "-1", "The save path or fileName is empty.", callback);
            return;
        }

        try {
            // total is the divisor of the progress fraction, for example 2048 bytes of 4096 gives
            // 0.5.
            final long total = response.body().contentLength();
            long current = 0;

            File saveDownloadFileDir = new File(savePath);
            // If the directory cannot be created, opening the output stream below throws, and the
            // outer catch reports the failure.
            if (!saveDownloadFileDir.exists()) {
                saveDownloadFileDir.mkdirs();
            }
            // The stream is opened without append, so an existing file with the same name is
            // overwritten.
            File saveDownloadFile = new File(saveDownloadFileDir, saveFileName);

            InputStream is = null;
            byte[] buf = new byte[2048];
            int len;
            FileOutputStream fos = null;

            try {
                is = response.body().byteStream();
                fos = new FileOutputStream(saveDownloadFile);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    // A fresh final copy is taken for each chunk so that a posted Runnable reports
                    // this chunk's count and not a later one, for example reads of 2048 and then
                    // 1000 bytes give 2048 and then 3048.
                    final long finalCurrent = current + len;
                    Logger.d("RequestTag[" + "current: " + finalCurrent
                            + " total:" + total);
                    // Progress is reported once per read, at most 2048 bytes apart.
                    if (downloadCall.isCallbackOnUiThread()) {
                        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(finalCurrent * 1.0f / total, finalCurrent, total);
                            }
                        });
                    } else {
                        callback.onProgress(finalCurrent * 1.0f / total, finalCurrent, total);
                    }

                    current = finalCurrent;
                }
                // onComplete is sent only after the whole stream has been read and written.
                fos.flush();
                if (downloadCall.isCallbackOnUiThread()) {
                    ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(saveDownloadFile);
                        }
                    });
                } else {
                    callback.onComplete(saveDownloadFile);
                }
            } finally {
                // The response body and input stream are closed in their own try, so an error
                // there does not stop the file stream below from closing.
                try {
                    response.body().close();
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Read or write errors land here as well, and they are reported with the code of the
            // response, which passed isSuccessful, so a disk write failure after HTTP 200 reaches
            // onFailed as "200".
            Logger.e("RequestTag[" + downloadCall.getRequestTag()
                    + "] - http code = " + response.code() + ", response msg : " + response.message());
            sendFailed(downloadCall.isCallbackOnUiThread(), String.valueOf(response.code()), response.message(), callback);
        }
    }

    /**
     * 下载失败
     *
     * @param isCallbackOnUiThread 是否在UI线程回调
     * @param errorCode            错误码
     * @param errorMsg             错误信息
     * @param callback             DownloadCallback
     */
    private static void sendFailed(boolean isCallbackOnUiThread,
                                   final String errorCode,
                                   final String errorMsg,
                                   @NonNull final DownloadCallback callback) {
        // This is the one failure path: it posts onFailed to the UI thread or calls it directly on
        // the caller's thread, usually an okhttp worker.
        if (isCallbackOnUiThread) {
            ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(errorCode, errorMsg);
                }
            });
        } else {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
