package com.qualerix.mobile.network.http.retrofit2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts a @Body or @Part value to a request body, or a reply body to the response type.
 */
public interface Converter<F, T> {

    T convert(F value) throws IOException;

    /**
     * Both lookups return null when the factory does not handle the type; the next factory is asked.
     */
    abstract class Factory {
        public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type) {
            return null;
        }
    }
}
