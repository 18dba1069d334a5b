package com.hihonor.adsdk.oversea.interstitial;

/**
 * The Build config class
 *
 */
public final class BuildConfig {
    /**
     * The constant DEBUG
     */
    public static final boolean DEBUG = false;

    /**
     * The constant RELEASE_VERSION
     */
    public static final boolean RELEASE_VERSION = true;

    /**
     * The constant IS_DEBUG_MODE
     */
    public static final boolean IS_DEBUG_MODE = DEBUG || !RELEASE_VERSION;

    /**
     * The constant isMonkey
     */
    public static final boolean isMonkey = false;

    /**
     * The constant isPrintDebugLog
     */
    public static final boolean isPrintDebugLog = false;

    /**
     * The constant isWhiteMedia
     */
    public static final boolean isWhiteMedia = false;

    /**
     * The constant isDebugProguard
     */
    public static final boolean isDebugProguard = true;

    /**
     * The constant LIBRARY_PACKAGE_NAME
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.oversea.interstitial";

    /**
     * The constant BUILD_TYPE
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The constant SDK_VERSION
     */
    public static final String SDK_VERSION = "1.0.1.300";

    /**
     * The constant SDK_VERSION_CODE
     */
    public static final String SDK_VERSION_CODE = "10001300";

    /**
     * The constant SDK_VERSION_CODE_INT
     */
    public static final int SDK_VERSION_CODE_INT = 10001300;

    /**
     * The constant FLAVOR
     */
    public static final String FLAVOR = "env_prod";

    /**
     * The constant enableCoverage
     */
    public static final boolean enableCoverage = false;

    /**
     * The constant SUPPORT_SEND_BOX
     */
    public static final boolean SUPPORT_SEND_BOX = false;
}
