package com.hihonor.android.thememanager.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Reads what the installed theme app offers to callers: its version, the call API version and
 * features it declares in its meta-data, and whether its ThemeCallService and
 * ThemeCallContentProvider can be reached.
 */
final class ThemeAppChecker {
    static final String THEME_PACKAGE = "com.hihonor.android.thememanager";

    static final String THEME_CALL_SERVICE = "com.hihonor.android.thememanager.support.server.ThemeCallService";

    static final String THEME_CALL_AUTHORITY = "com.hihonor.android.thememanager.ThemeCallContentProvider";

    private static final String META_API_VERSION = "theme_call_api_version";

    private static final String META_SUPPORT_FEATURES = "theme_call_support_features";

    /**
     * Call API version of the current protocol; below it the provider speaks the old methods and
     * notifies results on the legacy URIs.
     */
    static final int API_VERSION_CURRENT = 2;

    private ThemeAppChecker() {
    }

    /**
     * Null when the theme app is not installed.
     */
    @Nullable
    static HnThemeAppInfo getHnThemeAppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(THEME_PACKAGE, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeCallLog.logError("ThemeAppChecker", "theme app not found");
            return null;
        }
        // An app that declares nothing speaks the current API with every feature.
        int apiVersion = API_VERSION_CURRENT;
        int features = -1;
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        Bundle metaData = applicationInfo == null ? null : applicationInfo.metaData;
        if (metaData != null) {
            apiVersion = metaData.getInt(META_API_VERSION, apiVersion);
            features = metaData.getInt(META_SUPPORT_FEATURES, features);
        }
        Intent serviceIntent = new Intent().setComponent(new ComponentName(THEME_PACKAGE, THEME_CALL_SERVICE));
        boolean serviceEnable = pm.resolveService(serviceIntent, 0) != null;
        boolean cpEnable = pm.resolveContentProvider(THEME_CALL_AUTHORITY, 0) != null;
        return new HnThemeAppInfo(packageInfo.getLongVersionCode(), apiVersion, features, cpEnable, serviceEnable);
    }

    /**
     * True when every bit of apiFeature is among the app's features.
     */
    static boolean isSupportFeature(@Nullable HnThemeAppInfo appInfo, int apiFeature) {
        return appInfo != null && (appInfo.getSupportFeatures() & apiFeature) == apiFeature;
    }

    static boolean isOldApiVersion(@Nullable HnThemeAppInfo appInfo) {
        return appInfo != null && appInfo.getApiVersion() < API_VERSION_CURRENT;
    }
}
