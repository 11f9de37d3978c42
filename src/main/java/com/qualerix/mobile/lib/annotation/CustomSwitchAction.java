/*
 * Two string values for a switch action, open and close, with the annotation kept only in source.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface CustomSwitchAction {
    String OPEN = "open";
    String CLOSE = "close";
}
