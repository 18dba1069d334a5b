package com.hihonor.adsdk.oversea.reward;

/**
 * BuildConfig
 *
 * 构建配置常量类，用来标识不同环境或版本的开关状态与参数信息
 */
public final class BuildConfig {
  /**
   * 标识是否为调试版本
   */
  public static final boolean DEBUG = false;

  /**
   * 标识是否为猴子测试（压力测试）环境
   */
  public static final boolean isMonkey = false;

  /**
   * 标识是否启用调试混淆配置
   */
  public static final boolean isDebugProguard = true;

  /**
   * 标识是否为白名单媒体
   */
  public static final boolean isWhiteMedia = false;

  /**
   * 发布版本标识
   */
  public static final boolean RELEASE_VERSION = true;

  /**
   * 表示是否支持发送盒功能
   */
  public static final boolean SUPPORT_SEND_BOX = false;

  /**
   * 构建的Flavor名称
   */
  public static final String FLAVOR = "env_prod";

  /**
   * 构建类型（Debug/Release）
   */
  public static final String BUILD_TYPE = "release";

  /**
   * SDK版本号
   */
  public static final String SDK_VERSION = "1.0.1.300";

  /**
   * SDK版本号代码（整型）
   */
  public static final int SDK_VERSION_CODE_INT = 10001300;

  /**
   * SDK版本代码（字符串形式）
   */
  public static final String SDK_VERSION_CODE = "10001300";

  /**
   * 是否开启代码覆盖率（Code Coverage）
   */
  public static final boolean enableCoverage = false;

  /**
   * 是否处于调试模式（与DEBUG变量一致）
   */
  public static final boolean IS_DEBUG_MODE = DEBUG;

  /**
   * 库的包名
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.oversea.reward";

  /**
   * 是否开启打印调试日志
   */
  public static final boolean isPrintDebugLog = false;
}
