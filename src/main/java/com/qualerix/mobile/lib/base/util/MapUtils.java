/*
 * Null-tolerant map emptiness checks in which a null map counts as empty.
 */
package com.qualerix.mobile.lib.base.util;

import java.util.Map;

/**
 * Map 工具类
 */
public class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
