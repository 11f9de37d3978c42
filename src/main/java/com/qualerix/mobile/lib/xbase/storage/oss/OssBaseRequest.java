/*
 * Shared fluent builder state for OSS requests. Subclasses collect a file key and an optional
 * bucket, then `build()` turns them into a library request object kept in `ossRequest`, which
 * `execute` later hands to the engine.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * @file OssBaseRequest
 * @brief 用于构建OSS依赖相关的基础信息
 */

public abstract class OssBaseRequest<T extends OssBaseRequest> {
    /**
     * 录音存储到OSS时的bucketName
     */
    private static final String RECORD_BUCKET_NAME = "qualerix-mobile";

    protected String bucketName = RECORD_BUCKET_NAME;

    protected String fileKey;

    protected OSSRequest ossRequest;

    public T fileKey(String fileKey) {
        this.fileKey = fileKey;
        // The unchecked cast to T lets chained calls keep returning the concrete subclass type.
        return (T) this;
    }

    public T bucket(String bucketName) {
        this.bucketName = bucketName;
        return (T) this;
    }

    public abstract T build();
}
