/*
 * Handles String bodies and replies as plain UTF-8 text. Every other type gets null, so the next
 * factory is asked. Added ahead of the Gson factory, it keeps String values from being quoted or
 * parsed as JSON.
 */
package com.qualerix.mobile.network.http.converter.scalars;

import com.qualerix.mobile.network.http.retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Plain text for String bodies and replies; other types go to the next factory.
 */
public final class ScalarsConverterFactory extends Converter.Factory {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

    public static ScalarsConverterFactory create() {
        return new ScalarsConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        // This is an identity test, so Object or CharSequence parameters are not taken.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody body) throws IOException {
                // Reads the whole body into memory, decoding with the charset from Content-Type or
                // UTF-8.
                return body.string();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // The body is always labelled text/plain; charset=UTF-8, whatever the content.
                return RequestBody.create(TEXT, value);
            }
        };
    }
}
