package com.qualerix.mobile.core

/**
 * 文件描述：core库公用错误码和错误信息定义
 */
enum class MobileCoreError(var CODE: String, var MSG: String) {
    /**
     * 请求返回的data为空
     */
    RESPONSE_EMPTY("-1", "The response data is empty or null."),

    /**
     * 请求返回的persistent data 处理之后的数据转换为对应的PO类失败
     */
    RESPONSE_TRANSFORM("-2", "The response transform to the corresponding model failed"),

    /**
     * 请求的参数为空
     */
    PARAM_INVALID("-3", "The param %1\$1s value is empty or null"),
    /**
     * 刷新队列已满
     */
    REFRESH_QUEUE("-4", "The refresh queue is full, so can't add it."),

}
