package com.hihonor.android.hwCommInterface;

import systemtheme.ThemeProvider;

/**
 * Stand-in for the framework's theme interface (HwThemeManagerEx), which the app reaches by
 * reflection (unnamed.ConfigurationUpdater, HwThemeAddon). No system theme service is on this host:
 * the package install is handed to the system theme provider's stand-in (stubs/systemtheme), which
 * keeps it as the applied theme; a configuration update has nothing to refresh here (plain stand-in).
 */
public final class HwThemeManagerEx {
    private HwThemeManagerEx() {
    }

    /** Installs the theme package at path (a missing file fails). */
    public static boolean installHwTheme(String path, boolean setWallpaper) {
        return ThemeProvider.install(path, setWallpaper);
    }

    public static void updateConfiguration() {
    }

    public static void updateConfiguration(boolean isSync, int type) {
    }
}
