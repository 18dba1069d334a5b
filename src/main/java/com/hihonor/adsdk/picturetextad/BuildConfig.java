package com.hihonor.adsdk.picturetextad;

/**
 * 描述：config配置类
 */
public final class BuildConfig {
    /**
     *
     * library包名
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.picturetextad";

    /**
     * 是否是正式版本
     */
    public static final boolean RELEASE_VERSION = true;

    /**
     * 是否能开启覆盖率测试
     */
    public static final boolean enableCoverage = false;

    /**
     * 是否为 Monkey 测试
     */
    public static final boolean isMonkey = false;

    public static final boolean isWhiteMedia = false;

    /**
     * 是否是debug包
     */
    public static final boolean DEBUG = false;

    /**
     * 是否允许Log日志打印
     */
    public static final boolean isPrintDebugLog = false;

    public static final boolean SUPPORT_SEND_BOX = false;

    public static final boolean isDebugProguard = true;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "env_prod";

    public static final String SDK_VERSION = "1.0.43.310";

    public static final String SDK_VERSION_CODE = "10043310";

    public static final int SDK_VERSION_CODE_INT = 10043310;

}
