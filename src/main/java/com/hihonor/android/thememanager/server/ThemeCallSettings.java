package com.hihonor.android.thememanager.server;

/**
 * Process-wide switches of the theme caller: debug logging, and forcing the content provider or
 * the old call API instead of the bound service. All are off unless a debug build turns them on.
 */
final class ThemeCallSettings {
    private static volatile boolean debuggable;

    private static volatile boolean forceUseContentProvider;

    private static volatile boolean forceUseOldApi;

    private ThemeCallSettings() {
    }

    static boolean isDebuggable() {
        return debuggable;
    }

    static boolean isForceUseContentProvider() {
        return forceUseContentProvider;
    }

    static boolean isForceUseOldApi() {
        return forceUseOldApi;
    }
}
