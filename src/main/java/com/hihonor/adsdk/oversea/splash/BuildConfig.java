package com.hihonor.adsdk.oversea.splash;

public final class BuildConfig {
    /**
     * SDK 版本号
     */
    public static final String SDK_VERSION = "1.0.1.300";

    /**
     * SDK VersionCode
     */
    public static final String SDK_VERSION_CODE = "10001300";

    /**
     * SDK VersionCode（整型）
     */
    public static final int SDK_VERSION_CODE_INT = 10001300;

    /**
     * 库包名
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.oversea.splash";

    /**
     * 是否是debug版本
     */
    public static final boolean DEBUG = false;

    /**
     * 是否是debug模式
     */
    public static final boolean IS_DEBUG_MODE = false;

    /**
     * 是否开启覆盖率统计
     */
    public static final boolean enableCoverage = false;

    /**
     * 是否支持沙箱
     */
    public static final boolean SUPPORT_SEND_BOX = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 构建风味
     */
    public static final String FLAVOR = "env_prod";

    /**
     * 是否是monkey测试版本
     */
    public static final boolean isMonkey = false;

    /**
     * 是否是白名单媒体版本
     */
    public static final boolean isWhiteMedia = false;

    /**
     * 是否是发布版本
     */
    public static final boolean RELEASE_VERSION = true;

    /**
     * 是否打印调试日志
     */
    public static final boolean isPrintDebugLog = false;

    /**
     * 是否为调试混淆配置
     */
    public static final boolean isDebugProguard = true;
}
