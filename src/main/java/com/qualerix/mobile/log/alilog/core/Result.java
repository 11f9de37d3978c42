/*
 * Holds the HTTP status code and request id, which a response parser sets before any subclass
 * fields are read.
 */
package com.qualerix.mobile.log.alilog.core;

public class Result {
    private int statusCode;
    private String requestId;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
