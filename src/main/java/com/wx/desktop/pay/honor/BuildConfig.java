package com.wx.desktop.pay.honor;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.wx.desktop.pay.honor";
  public static final String BUILD_TYPE = "debug";
}
