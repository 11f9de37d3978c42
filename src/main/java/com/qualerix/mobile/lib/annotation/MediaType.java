/*
 * Two media type strings, play and link, usable only as source-level constants.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface MediaType {
    String PLAY = "play";
    String LINK = "link";
}
