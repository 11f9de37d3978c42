package com.qualerix.mobile.homebase.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据请求结果状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ResultStatus {
    /**
     * 状态正常
     */
    String SUCCESS = "success";
    /**
     * 状态异常
     */
    String FAIL = "fail";
    /**
     * 等待中
     */
    String PENDING = "pending";
}
