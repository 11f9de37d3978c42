/*
 * Fluent upload request. It pairs a local file path with the inherited bucket and key, builds a
 * put request from all three, and passes it to the engine for an asynchronous upload whose result
 * arrives through the supplied callback.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * @file OssUpLoaderRequest
 * @brief OSS文件上传请求，使用链式调用
 */
public class OssUpLoaderRequest extends OssBaseRequest<OssUpLoaderRequest> {
    private String filePath;

    public OssUpLoaderRequest filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    public OssUpLoaderRequest build() {
        ossRequest = new PutObjectRequest(bucketName, fileKey, filePath);
        return this;
    }

    public void execute(IOSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // `build()` must run first, since this casts the request object that `build()` creates.
        OssEngine.getInstance().upLoadFile((PutObjectRequest) ossRequest, callback);
    }
}
