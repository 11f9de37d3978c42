/*
 * Holds the app's permission names for push messaging as compile-time string constants.
 */
package com.qualerix.mobile;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.qualerix.mobile.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.qualerix.mobile.permission.MIPUSH_RECEIVE";
  }
}
