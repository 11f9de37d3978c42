package com.qualerix.mobile.lib.xbase.storage.oss;

/**
 * @file IOSSClientCallback
 * @brief OSSClient 初始化结果回调
 */
interface IOSSClientCallback {
    /**
     * oss client init succeed
     */
    void onSucceed();

    /**
     * oss client init fail
     * <p>
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailed(String code, String msg);
}
