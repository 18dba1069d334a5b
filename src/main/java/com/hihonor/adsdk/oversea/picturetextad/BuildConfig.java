package com.hihonor.adsdk.oversea.picturetextad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String SDK_VERSION = "1.0.1.300";
    public static final String SDK_VERSION_CODE = "10001300";
    public static final int SDK_VERSION_CODE_INT = 10001300;
    public static final boolean RELEASE_VERSION = true;

    public static final boolean SUPPORT_SEND_BOX = false;
    public static final boolean enableCoverage = false;
    public static final boolean isWhiteMedia = false;

    public static final boolean IS_DEBUG_MODE = false;
    public static final boolean isDebugProguard = true;
    public static final boolean isPrintDebugLog = false;
    public static final boolean isMonkey = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.oversea.picturetextad";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "env_prod";
    public static final String BUILD_TYPE = "release";
}
