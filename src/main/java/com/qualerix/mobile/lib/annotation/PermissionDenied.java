/*
 * Value-free method marker kept at run time, so code scanning methods by reflection can locate the
 * ones carrying it.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface PermissionDenied {
}
