/*
 * Both parsers log the bad input and return zero instead of throwing; null also gives zero for
 * each, because parseInt reports a null string as a NumberFormatException.
 */
package com.qualerix.mobile.media.app.util;

import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 媒体字段（偏移、时长）的数字解析，解析失败时为0
 */
public class ParseUtil {

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            Logger.e("ParseUtil parseFloat failed: " + value);
            return 0;
        }
    }

    public static int parseInt(String value) {
        try {
            // Nothing is trimmed here, so a padded value such as " 5" yields 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.e("ParseUtil parseInt failed: " + value);
            return 0;
        }
    }
}
