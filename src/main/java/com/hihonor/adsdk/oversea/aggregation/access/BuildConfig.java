package com.hihonor.adsdk.oversea.aggregation.access;

public final class BuildConfig {

  /**
   * SDK的版本号
   */
  public static final String SDK_VERSION = "1.0.1.300";

  /**
   * SDK的版本号
   */
  public static final String SDK_VERSION_CODE = "10001300";

  /**
   * SDK的版本号-int型
   */
  public static final int SDK_VERSION_CODE_INT = 10001300;


  /**
   * SDK的引用包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.oversea.aggregation.access";

  /**
   * 指示 SDK是否以DEBUG形式构建
   */
  public static final boolean DEBUG = false;

  public static final boolean isDebugProguard = true;


  /**
   * 指示是否开启日志。
   */
  public static final boolean isPrintDebugLog = false;

  /**
   * 指示是否用 Monkey 构建。
   */
  public static final boolean isMonkey = false;

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "env_prod";

  public static final boolean RELEASE_VERSION = true;

  public static final boolean enableCoverage = false;

  public static final boolean SUPPORT_SEND_BOX = false;

  public static final boolean isWhiteMedia = false;

  /**
   * 是否为测试环境
   */
  public static final boolean IS_DEBUG_MODE = false;
}
