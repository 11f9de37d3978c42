package com.qualerix.mobile.lib.base.json;

/**
 * 旧版代码的 Json 工具，由 {@link JSONHelper}（Gson）完成
 */
public class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return JSONHelper.toJson(object);
    }
}
