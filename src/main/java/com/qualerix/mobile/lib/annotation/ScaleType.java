/*
 * Image scale type names whose values are camel-case strings such as centerCrop and fitXY, which
 * callers must match with exactly this casing.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>图片缩放属性</p>
 */
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ScaleType {
    String CENTER = "center";
    String CENTER_CROP = "centerCrop";
    String CENTER_INSIDE = "centerInside";
    String FIT_CENTER = "fitCenter";
    String FIT_END = "fitEnd";
    String FIT_START = "fitStart";
    String FIT_XY = "fitXY";
}
