package com.qualerix.mobile.network.http.retrofit2;

import okhttp3.ResponseBody;

/**
 * An HTTP reply: the converted body for 2xx, the raw buffered error body otherwise.
 */
public final class Response<T> {
    private final okhttp3.Response raw;
    private final T body;
    private final ResponseBody errorBody;

    private Response(okhttp3.Response raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(raw, body, null);
    }

    static <T> Response<T> error(ResponseBody errorBody, okhttp3.Response raw) {
        return new Response<>(raw, null, errorBody);
    }

    public int code() {
        return raw.code();
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    /**
     * Null for non-2xx replies and for 204/205.
     */
    public T body() {
        return body;
    }

    /**
     * Null for 2xx replies.
     */
    public ResponseBody errorBody() {
        return errorBody;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
