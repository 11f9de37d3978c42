/*
 * Static wrapper that hands string encoding to the rkBase64Encode string extension.
 */
package com.qualerix.mobile.lib.base.util;

import com.qualerix.mobile.base.extension.StringExtKt;

/**
 * Base64编码
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * UTF-8字节的Base64，不换行
     */
    public static String encode(String str) {
        return StringExtKt.rkBase64Encode(str);
    }
}
