/*
 * Getter-only holder for the code and message an API returns as its result status.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

/**
 * 接口返回的结果状态
 */
public class ResultStatus {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
