/*
 * Static JSON helpers that serialize with one shared Gson instance and parse either through Gson
 * into typed objects or through org.json for single-key lookups. Every parse path turns null or
 * empty input into null, and catches the parse exception, logs it and returns null, so callers
 * must null-check every result. The list helpers build a List<T> parameterized type so that Gson
 * keeps the element class, which erasure would otherwise drop. The versioned overload builds a
 * fresh Gson on each call because the version is fixed when the instance is built.
 */
package com.qualerix.mobile.lib.base.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.qualerix.mobile.lib.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Json 解析工具（Gson）。解析失败时记录日志并返回 null
 */
public class JSONHelper {

    /**
     * Shared instance with default settings; the versioned overload cannot reuse it because
     * setVersion only applies at build time.
     */
    private static final Gson GSON = new Gson();

    private JSONHelper() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> String toJsonList(List<T> list, Class<T> classOfT) {
        return GSON.toJson(list, listType(classOfT));
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson(json, (Type) classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        // Null or empty json returns null before Gson sees it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            Logger.e("fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 解析泛型外壳，如 MobileResponseBean&lt;typeArgument&gt;，按 version 过滤 @Since/@Until 字段
     */
    public static <T> T fromJson(double version, String json, Class<T> rawClass, Type typeArgument) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // With a null typeArgument the raw class is used as is; otherwise rawClass Foo with
        // typeArgument Bar gives the type Foo<Bar>.
        Type type = typeArgument == null ? rawClass
                : $Gson$Types.newParameterizedTypeWithOwner(null, rawClass, typeArgument);
        try {
            return new GsonBuilder().setVersion(version).create().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.e("fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        return fromJson(json, listType(classOfT));
    }

    public static JSONObject getJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.e("getJSONObject failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * json 中 key 的布尔值，json 无效或没有该 key 时为 false
     */
    public static boolean getBoolean(String json, String key) {
        JSONObject jsonObject = getJSONObject(json);
        // A missing key or unparseable json both give false, through the optBoolean default and
        // the null check.
        return jsonObject != null && jsonObject.optBoolean(key, false);
    }

    /**
     * json 中 key 的值是否为 JSON 对象（不是数组或其他值）
     */
    public static boolean isJsonObject(String json, String key) {
        JSONObject jsonObject = getJSONObject(json);
        return jsonObject != null && jsonObject.optJSONObject(key) != null;
    }

    private static Type listType(Class<?> classOfT) {
        return $Gson$Types.newParameterizedTypeWithOwner(null, List.class, classOfT);
    }
}
