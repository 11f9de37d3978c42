/*
 * Static pass-throughs to SizeUtils for dp, px and sp conversion and for screen width; dpToPx and
 * dp2px are two names for the same call.
 */
package com.qualerix.mobile.lib.base.util;

import com.qualerix.mobile.base.utils.SizeUtils;

/**
 * 尺寸换算，按应用的屏幕密度
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dpValue) {
        return SizeUtils.INSTANCE.dp2px(dpValue);
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.INSTANCE.dp2px(dpValue);
    }

    public static int px2sp(int pxValue) {
        return SizeUtils.INSTANCE.px2sp(pxValue);
    }

    public static int getScreenWidth() {
        return SizeUtils.INSTANCE.getWidth();
    }
}
