/*
 * Media style values, with two alternatives to the library default whose values use mixed case,
 * planA and planB.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MediaStyle {
    String DEFAULT = "default";     // 库默认状态
    String PLANA = "planA";
    String PLANB = "planB";
}
