/*
 * Builds a delete request from the bucket and key set through the inherited setters and passes it
 * to the shared engine, which reports the outcome asynchronously.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;

/**
 * @file OssDelRequest
 * @brief OSS 文件删除请求，使用链式调用
 */

public class OssDelRequest extends OssBaseRequest<OssDelRequest> {

    @Override
    public OssDelRequest build() {
        ossRequest = new DeleteObjectRequest(bucketName, fileKey);
        return this;
    }

    public void execute(IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        // `build()` must run before this, or `ossRequest` is still null when it is cast and passed
        // on.
        OssEngine.getInstance().delFile((DeleteObjectRequest) ossRequest, callback);
    }
}
