package com.dorbebex.updater.upsdk;

/**
 * The build constants of the update SDK module (its generated BuildConfig): versionCode is the SDK
 * version the app reports to the system updater ("sdkVersion").
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dorbebex.updater.upsdk";
    public static final String BUILD_TYPE = "release";
    public static final int versionCode = 1;

    private BuildConfig() {
    }
}
