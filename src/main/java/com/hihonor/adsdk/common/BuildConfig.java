package com.hihonor.adsdk.common;

/**
 * This class is used to store build configuration items
 *
 */
public final class BuildConfig {

    /**
     * Whether the current project is in debug mode.
     */
    public static final boolean DEBUG = false;

    public static final boolean isDebugProguard = false;

    public static final boolean enableCoverage = false;

    public static final boolean isMonkey = false;

    public static final boolean isWhiteMedia = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.common";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "env_prod";

    /**
    * Whether there is SendBox scenario
    */
    public static final boolean SUPPORT_SEND_BOX = true;

    /**
    * Whether a print debug is required
    */
    public static final boolean isPrintDebugLog = true;

    /**
    * Whether this is a release version
    */
    public static final boolean RELEASE_VERSION = true;

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "1.0.43.310";

    /**
     * SDK版本号（字符串）
     */
    public static final String SDK_VERSION_CODE = "10043310";

    /**
     * SDK版本号（整数）
     */
    public static final int SDK_VERSION_CODE_INT = 10043310;
}
