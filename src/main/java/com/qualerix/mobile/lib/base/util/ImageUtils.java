/*
 * Looks up a drawable resource id by name in the application's own package through
 * Resources.getIdentifier.
 */
package com.qualerix.mobile.lib.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.mobile.base.utils.AppUtils;

/**
 * 图片资源工具
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 按名字查drawable资源id，没有返回0
     */
    public static int getResourceId(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = AppUtils.getApplicationContext();
        // getIdentifier returns 0 when no drawable has that name, the same value as the empty-name
        // case.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
