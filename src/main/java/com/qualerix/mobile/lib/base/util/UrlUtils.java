/*
 * Takes the last path segment of a URL through android.net.Uri, which drops the query. It returns
 * an empty string for empty input or when the URL has no path segment.
 */
package com.qualerix.mobile.lib.base.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url 工具类
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * url 路径的最后一段（不含查询参数），如 http://a.com/img/ad.png?x=1 得到 ad.png；没有则为空串
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
