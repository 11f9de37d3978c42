package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The values mix casing, "QualerixDevice" and "App", so they must match exactly.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface FeedbackType {
    String QUALERIX_DEVICE = "QualerixDevice"; // 智能设备建议
    String APP = "App"; // App 建议
}
