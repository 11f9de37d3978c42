/*
 * String constants naming image scale modes, grouped in a source-only annotation so that String
 * values can be marked as expected to hold one of them.
 */
package com.qualerix.mobile.appbase.imageload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片缩放类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScaleType {

  String CENTER = "center";
  String CENTER_CROP = "centerCrop";
  String CENTER_INSIDE = "centerInside";
  String FIT_CENTER = "fitCenter";
  String FIT_END = "fitEnd";
  String FIT_START = "fitStart";
  String FIT_XY = "fitXY";
}
