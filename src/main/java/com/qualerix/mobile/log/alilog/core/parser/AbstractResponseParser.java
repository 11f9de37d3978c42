package com.qualerix.mobile.log.alilog.core.parser;

import com.qualerix.mobile.log.alilog.core.Result;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Makes the result type named by the subclass, fills status and request id, then lets the
 * subclass read the body. The response is closed afterwards.
 */
public abstract class AbstractResponseParser<T extends Result> {

    public static final String HEADER_REQUEST_ID = "x-log-requestid";

    @SuppressWarnings("unchecked")
    public T parse(Response response) throws Exception {
        try {
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T result = type.newInstance();
            result.setStatusCode(response.code());
            result.setRequestId(response.header(HEADER_REQUEST_ID));
            return parseData(response, result);
        } finally {
            response.close();
        }
    }

    public abstract T parseData(Response response, T result) throws Exception;
}
