/*
 * Two style values, dark and light, held as source-level string constants.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface Style {
    String DARK = "dark"; // 暗黑风格
    String LIGHT = "light"; // 亮色风格
}
