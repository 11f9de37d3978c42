/*
 * Wakeup types stored as numeric strings: "0" for default and "1" for custom.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface WakeupType {
    String DEFAULT = "0";
    String CUSTOM = "1";
}
