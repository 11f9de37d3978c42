/*
 * Builds a POST request whose body is a form, JSON or raw octet stream, chosen by contentType.
 * body() fills a key-value map, jsonStr and protobuf store their payload and switch the type, and
 * ContentType sets the type directly. buildRequest turns the current state into an okhttp
 * RequestBody when a RequestCall is constructed. Each setter returns this cast to T, so chained
 * calls keep the subclass type.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Describe:Post 请求类
 */
@SuppressWarnings("unchecked")
public class PostRequest<T extends PostRequest> extends BaseRequest<T> {

    private static final String MEDIA_TYPE_OCTET = "application/octet-stream";
    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    private HashMap<String, Object> bodyMap;
    private String jsonStr;// json字符串入参
    private byte[] bytes;
    /**
     * The default is form. The last type setter wins: calling jsonStr and then protobuf sends
     * octet bytes, and the JSON string is ignored.
     */
    private String contentType = "form";

    public PostRequest() {
        //默认网络请求方式
        mRequestMethod = "POST";
    }

    public T body(String key, Object value) {
        if (bodyMap == null) bodyMap = new HashMap<>();
        bodyMap.put(key, value);
        return (T) this;
    }

    /**
     * An empty map is logged and ignored, although bodyMap is still created. Keys already present
     * are overwritten by the new values.
     */
    public T body(@NonNull HashMap<String, Object> bodys) {
        if (bodyMap == null) bodyMap = new HashMap<>();
        if (bodys.size() < 1) {
            Logger.w("bodys is empty do nothing");
            return (T) this;
        }
        bodyMap.putAll(bodys);
        return (T) this;
    }

    public T protobuf(@NonNull byte[] bytes) {
        this.bytes = bytes;
        this.contentType = "octet";
        return (T) this;
    }

    public T jsonStr(@NonNull String jsonStr) {
        this.jsonStr = jsonStr;
        this.contentType = "json";
        return (T) this;
    }

    public T ContentType(@NonNull String contentType) {
        this.contentType = contentType;
        return (T) this;
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.post(buildRequestBody()).build();
    }

    protected RequestBody buildRequestBody() {
        // Any unrecognised value, such as "xml", falls back to a form body.
        switch (contentType) {
            case "form":
                return buildFormBody();
            case "octet":
                return buildOctetBody();
            case "json":
                return buildJsonBody();
            default:
                return buildFormBody();
        }
    }

    private RequestBody buildOctetBody() {
        Logger.d("This request[" + mRequestTag + "] is ProtoBuf request.");

        if (bytes != null) {
            Logger.d("Body bytes: " + Arrays.toString(bytes));
            return RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET), bytes);
        }

        // With no bytes set, the body is a one-element byte array.
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET), new byte[1]);
    }

    private RequestBody buildJsonBody() {
        Logger.d("This request[" + mRequestTag + "] is Json request");
        // jsonStr takes precedence over bodyMap, and when both are empty the body is "". For
        // example, body("a", 1) followed by ContentType("json") sends bodyMap serialised by
        // JSONHelper.
        String bodyJSONStr =
                !TextUtils.isEmpty(jsonStr) ? jsonStr : MapUtils.isNotEmpty(bodyMap) ? JSONHelper.toJson(bodyMap) : "";
        Logger.d("Body Json: " + jsonStr);
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), bodyJSONStr);
    }

    private RequestBody buildFormBody() {
        Logger.d("This request[" + mRequestTag + "] is form request.");
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (bodyMap != null && !bodyMap.isEmpty()) {
            for (String key : bodyMap.keySet()) {
                // Values are converted with String.valueOf, so null becomes "null". Field order
                // follows HashMap iteration, which is unspecified.
                String value = String.valueOf(bodyMap.get(key));
                bodyBuilder.add(key, value);
                Logger.d("Append the Body Key: " + key + " ;Value: " + value);
            }
        }
        return bodyBuilder.build();
    }
}
