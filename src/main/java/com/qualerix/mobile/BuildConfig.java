package com.qualerix.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualerix.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qualerix";
  public static final int VERSION_CODE = 2022042701;
  public static final String VERSION_NAME = "4.17.12";
  public static final boolean BETA_FLAG = false;
}
