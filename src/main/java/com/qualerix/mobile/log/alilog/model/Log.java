package com.qualerix.mobile.log.alilog.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log line: its key/value contents and the time it was made (seconds).
 */
public class Log {
    private final Map<String, Object> mContent = new LinkedHashMap<>();

    public Log() {
        mContent.put("__time__", System.currentTimeMillis() / 1000);
    }

    public void PutContent(String key, String value) {
        if (key == null || key.isEmpty()) {
            return;
        }
        mContent.put(key, value == null ? "" : value);
    }

    public Map<String, Object> GetContent() {
        return mContent;
    }
}
