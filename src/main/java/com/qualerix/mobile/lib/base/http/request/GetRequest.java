/*
 * Request type that only sets its inherited method field to GET when constructed.
 */
package com.qualerix.mobile.lib.base.http.request;

/**
 * Describe: Get 请求类
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest() {
        mRequestMethod = "GET";
    }
}
