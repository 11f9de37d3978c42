/*
 * Singleton that runs asynchronous OSS uploads and deletes with a client built from temporary STS
 * credentials. The request builders returned by `upload()` and `del()` call `upLoadFile` or
 * `delFile`. Each of those first goes through `getOSSClient`, which either reuses the cached
 * client or fetches new STS info and replaces it. Only then does it start the SDK call and
 * translate the result into an `IOSSCompletedCallback`. The cached `mOssClient` is the one piece
 * of shared state: it is set on successful setup and cleared on any setup failure.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.log.sts.STSHelper;
import com.qualerix.mobile.log.sts.STSResult;

/**
 * @file OssEngine
 * @brief OSS引擎
 */
public class OssEngine {

    /**
     * The same endpoint is used for every client this engine creates.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";

    private volatile static OssEngine mInstance;

    /**
     * It is volatile so that a client assigned inside the STS callback is visible to other threads
     * that later check or read it.
     */
    private volatile OSSClient mOssClient;

    /**
     * Double-checked locking. The volatile instance field keeps other threads from seeing a partly
     * constructed engine.
     */
    public static OssEngine getInstance() {
        if (mInstance == null) {
            synchronized (OssEngine.class) {
                if (mInstance == null) {
                    mInstance = new OssEngine();
                }
            }
        }
        return mInstance;
    }

    /**
     * 在上传/删除OSS文件之前需要创建OSSClient
     *
     * @param callback 结果回调
     */
    private void getOSSClient(final IOSSClientCallback callback) {
        // Reuse needs both an existing client and a still-valid token. Otherwise new STS info is
        // fetched and a fresh client is built on every call.
        if (mOssClient != null && STSHelper.Companion.getInstance().isSTSTokenValid()) {
            callback.onSucceed();
            return;
        }

        STSHelper.Companion.getInstance().getStsInfo(new RKCallback<STSResult.StsInfoBean>() {
            @Override
            public void onSucceed(STSResult.StsInfoBean stsInfo) {
                // If any of the three credential parts is missing, the client is cleared so the
                // reuse check cannot pass with stale credentials.
                if (stsInfo == null
                        || TextUtils.isEmpty(stsInfo.getAccessKeyId())
                        || TextUtils.isEmpty(stsInfo.getAccessKeySecret())
                        || TextUtils.isEmpty(stsInfo.getToken())) {
                    mOssClient = null;
                    callback.onFailed("FAILED", "The stsInfo is empty.");
                } else {
                    OSSStsTokenCredentialProvider credentialProvider =
                            new OSSStsTokenCredentialProvider(stsInfo.getAccessKeyId(),
                                    stsInfo.getAccessKeySecret(),
                                    stsInfo.getToken());

                    ClientConfiguration conf = new ClientConfiguration();
                    // The proxy comes from JVM system properties. When no port is set, -1 is
                    // passed, and the host may be null.
                    String proxyHost = System.getProperty("http.proxyHost");
                    String proxyPortString = System.getProperty("http.proxyPort");
                    int proxyPort = Integer.parseInt(proxyPortString != null ? proxyPortString : "-1");
                    conf.setProxyHost(proxyHost);
                    conf.setProxyPort(proxyPort);
                    conf.setConnectionTimeout(15 * 1000); // connection timeout 15s
                    conf.setSocketTimeout(15 * 1000); // socket timeout 15s
                    conf.setMaxConcurrentRequest(5); // max concurrent requests 5
                    conf.setMaxErrorRetry(3); // retry 3 times

                    // The client is created with the application context from `BaseLibrary`,
                    // replacing any previous client.
                    mOssClient = new OSSClient(BaseLibrary.getInstance().getContext(), ENDPOINT, credentialProvider, conf);
                    callback.onSucceed();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // An STS failure also clears the cached client, so the next call retries setup
                // from scratch.
                mOssClient = null;
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * Each call returns a new builder. Callers chain `fileKey`, `bucket` and, for uploads,
     * `filePath`, then call `build()` and `execute()`.
     */
    public OssUpLoaderRequest upload() {
        return new OssUpLoaderRequest();
    }

    public OssDelRequest del() {
        return new OssDelRequest();
    }

    /**
     * 上传文件异步调用
     *
     * @param request  上传请求
     * @param callback 请求结果回调
     */
    void upLoadFile(final PutObjectRequest request, final IOSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        getOSSClient(new IOSSClientCallback() {
            @Override
            public void onSucceed() {
                // The field is copied to a local first. Another setup running at the same time may
                // reassign or clear `mOssClient` before the upload and its URL lookup finish.
                final OSSClient client = mOssClient;
                if (client == null) {
                    callback.onFailed("FAILED", "The oss client is invalid.");
                    return;
                }
                client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Logger.d("upLoadRecord2Oss success.");
                        // 获取公共桶的读取地址, 获取URL不超时
                        String url = client.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                        // On success, the caller receives the public URL together with the
                        // original request and the SDK result.
                        callback.onSucceed(url, request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Logger.w("upLoadRecord2Oss failed.");
                        // request's exception
                        if (serviceException != null) {
                            // service exception
                            Logger.w("ClientException = " + serviceException + ", ServiceException =" + serviceException.getErrorCode());
                            // A service exception wins over a client exception. Its error code is
                            // forwarded as is, while client-side errors always use the fixed code
                            // "FAILED".
                            callback.onFailed(serviceException.getErrorCode(), serviceException.getMessage());
                        } else if (clientException != null) {
                            // client exception
                            clientException.printStackTrace();
                            callback.onFailed("FAILED", clientException.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                // The setup failure's own code and message are dropped. The caller sees the same
                // "FAILED" pair as the null-client guard above.
                callback.onFailed("FAILED", "The oss client is invalid.");
            }
        });
    }

    /**
     * 删除文件异步调用
     *
     * @param delete   删除请求
     * @param callback 请求结果回调
     */
    void delFile(final DeleteObjectRequest delete, final IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        getOSSClient(new IOSSClientCallback() {
            @Override
            public void onSucceed() {
                // The local snapshot serves the same purpose as in `upLoadFile`: it keeps the
                // client stable across the delete and the URL lookup.
                final OSSClient client = mOssClient;
                if (client == null) {
                    callback.onFailed("FAILED", "The oss client is invalid.");
                    return;
                }
                client.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                        Logger.d("delFile 2Oss success.");
                        // 获取公共桶的读取地址, 获取URL不超时
                        String url = client.presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
                        // As with uploads, success hands back a public URL computed from the
                        // request's bucket and key.
                        callback.onSucceed(url, request, result);
                    }

                    @Override
                    public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Logger.w("delFile2Oss failed.");
                        // request's exception
                        if (serviceException != null) {
                            // service exception
                            Logger.w("ClientException = " + serviceException + ", ServiceException =" + serviceException.getErrorCode());
                            // Failures are prioritised the same way as in uploads: the service
                            // error code first, otherwise "FAILED" with the client exception
                            // message.
                            callback.onFailed(serviceException.getErrorCode(), serviceException.getMessage());
                        } else if (clientException != null) {
                            // client exception
                            clientException.printStackTrace();
                            callback.onFailed("FAILED", clientException.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                // Here too, setup failures reach the caller only as the generic "FAILED" pair.
                callback.onFailed("FAILED", "The oss client is invalid.");
            }
        });
    }

    /**
     * 由文件绝对路径获取从 app_storage 开始的文件key
     * 1. 文件全路径: /storage/emulated/0/Android/data/com.qualerix.mobile.pro/files/Music/Content/100.787.0.2/12345.downloadd
     * 2. 文件key: app_storage/Music/Content/100.787.0.2/12345.downloading
     *
     * @param absolutePath 文件全路径
     * @return 返回文件key，找不到 app_storage 时返回空字符串
     */
    public static String getAppStorageFileKey(String absolutePath) {
        // Null or empty input returns "" without searching.
        if (TextUtils.isEmpty(absolutePath)) {
            return "";
        }

        // Only the first occurrence counts. For "/sdcard/files/app_storage/Music/a.mp3", `indexOf`
        // finds the marker, and the result is "app_storage/Music/a.mp3".
        int appStorageInPos = absolutePath.indexOf("app_storage");
        if (-1 == appStorageInPos) {
            return "";
        }

        return absolutePath.substring(appStorageInPos, absolutePath.length());
    }
}
