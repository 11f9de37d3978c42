/*
 * Converts request and reply bodies with a Gson instance that has a custom String adapter. Request
 * values are serialised with their declared type into an application/json body. Replies are read
 * from the body's character stream by the adapter for the target type. Neither lookup ever returns
 * null, so this factory takes any type that reaches it.
 */
package com.qualerix.mobile.network.http.converter.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.qualerix.mobile.network.http.retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * JSON for any type, through Gson. A String read from a JSON object or array gets that JSON text,
 * so a service can declare String for a payload its caller parses later.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        // Overrides Gson's own String handling, so every String field or reply, not only top-level
        // ones, goes through JsonTextAdapter.
        return new GsonConverterFactory(new GsonBuilder().registerTypeAdapter(String.class, new JsonTextAdapter()).create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        // The adapter is resolved once, when the converter is made, and reused for every body.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // The body is not closed here; OkHttpCall.parse closes it after conversion.
                return adapter.read(gson.newJsonReader(body.charStream()));
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Passing the declared type keeps generic information, e.g. a List<User> is
                // written through User's adapter. A String is written as a quoted JSON string
                // unless a factory asked earlier takes it.
                return RequestBody.create(JSON, gson.toJson(value, type));
            }
        };
    }

    private static final class JsonTextAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Peeking picks the branch without consuming the token.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                // Nested JSON is returned as compact text, e.g. {"a": [1]} becomes {"a":[1]}.
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) {
                // A boolean true becomes "true", which nextString would reject.
                return Boolean.toString(in.nextBoolean());
            }
            // Covers JSON strings and numbers, e.g. the number 12 becomes "12".
            return in.nextString();
        }
    }
}
