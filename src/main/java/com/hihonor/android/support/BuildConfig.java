package com.hihonor.android.support;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_ID_START = "YOUR_APP_ID_START";
  public static final String BUILD_TYPE = "release";
  public static final String APP_VERSION_CODE = "8.0.0.011";
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.android.support";
}
