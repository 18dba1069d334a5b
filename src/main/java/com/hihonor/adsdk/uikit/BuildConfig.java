package com.hihonor.adsdk.uikit;

/**
 * Auto-generated file. Do not modify!
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.uikit";

    /**
     * @noinspection PointlessBooleanExpression
     */
    public static final boolean DEBUG = false;

    /**
     * @noinspection PointlessBooleanExpression
     */
    public static final boolean RELEASE_VERSION = true;

    public static final boolean isMonkey = false;

    public static final boolean isDebugProguard = true;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "env_prod";

    public static final String SDK_VERSION = "1.0.14.300";

    public static final String SDK_VERSION_CODE = "10014300";

    /**
     * @noinspection PointlessBooleanExpression
     */
    public static final boolean SUPPORT_SEND_BOX = false;

    public static final boolean isAssembleUnionAAR = false;
}
