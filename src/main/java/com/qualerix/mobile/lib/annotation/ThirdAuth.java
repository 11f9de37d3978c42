/*
 * Platform codes for third-party authorization, all upper case except MI_HOME, whose value is the
 * lower-case mihome, so exact matching matters.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>第三方授权的平台类型</p>
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface ThirdAuth {
    String KUGOU = "KUGOU";
    String XMLY = "XMLY";
    String MI_HOME = "mihome";
    String WX = "WX";
    String QQ = "QQ";
}
