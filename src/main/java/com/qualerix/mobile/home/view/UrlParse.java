package com.qualerix.mobile.home.view;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a url (push links) into a map.
 */
public class UrlParse {

    /**
     * An empty map for a url without a query. A parameter given twice keeps its first value.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
