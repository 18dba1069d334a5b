/*
 * Restores the home wallpaper, the lock-screen wallpaper and the icons from the built-in themes,
 * at most once for each rise of a system restore version. doCheckThemeRestore first compares the
 * system setting hn_theme_restore_version with the secure setting theme_restore_version. For each
 * module it then finds the installed theme that the resource now in use came from, by matching the
 * ".hnt" segment of the paths. It checks that this theme lists the module as restorable and hands
 * it to a per-module restore routine. isNeedRestore stores the secure version in sRestoreVersion
 * and setThemeRestored writes it back, so the two must run in that order.
 */
package com.hihonor.android.thememanager.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CompositeCallbacks;
import unnamed.DiyApplyTask;
import unnamed.DispatchAdapter;
import unnamed.LogUtil2;
import unnamed.ModuleInfoHelper;
import unnamed.ShellUtils;
import unnamed.WallpaperUtils2;

public class ResRestoreHelper {
    /**
     * Maps the short tokens of a theme's '#'-separated restore list to the module names in
     * RESTORE_MODULES; any other token maps to null and so never matches a module.
     */
    private static final Map<String, String> MODULE_ALIAS = new HashMap<String, String>(3) {
        {
            this.put("home", "home_wallpaper");
            this.put("lock", "unlock_wallpaper");
            this.put("icons", "icons");
        }
    };
    /**
     * Modules tried by doCheckThemeRestore, in this order; restoreModule has a case for each.
     */
    private static final String[] RESTORE_MODULES = new String[]{"home_wallpaper", "unlock_wallpaper", "icons"};
    /**
     * Secure-setting version read by isNeedRestore and reused by setThemeRestored during the same
     * doCheckThemeRestore call.
     */
    private static int sRestoreVersion = 0;

    private ResRestoreHelper() {
    }

    /**
     * A null context or no pending version does nothing. Theme infos are loaded once and shared by
     * all modules, and a module is skipped when no theme matches it or the theme does not list it.
     * The version is marked restored after the loop even if nothing was restored, so the work
     * repeats only when the system version grows.
     */
    public static void doCheckThemeRestore(Context context) {
        if (context != null) {
            if (isNeedRestore(context)) {
                LogUtil2.info("ResRestoreHelper", "doCheckThemeRestore: start the restoration.");
                List<ThemeInfo> themeInfosByPath = ThemeHelper.getThemeInfosByPath(context,
                        ThemeHelper.getThemePathsByDir(ThemeHelper.getDefaultThemePathList(), ThemeConstants.THEME_RES_SUFFIX));
                String[] modules = RESTORE_MODULES;
                for (String module : modules) {
                    ThemeInfo moduleFromWhichTheme = getModuleFromWhichTheme(module, themeInfosByPath);
                    if (moduleFromWhichTheme != null && isModuleNeedRestore(module, moduleFromWhichTheme)) {
                        restoreModule(context, module, moduleFromWhichTheme);
                    }
                }
                setThemeRestored(context);
            }
        }
    }

    /**
     * Returns the first path segment ending in ".hnt", or "" for an empty path or no such segment;
     * e.g. "/x/Foo.hnt/wallpaper/home_wallpaper_0.jpg" gives "Foo.hnt". This segment links a
     * module's preview path to a theme's packagePath.
     */
    private static String extractThemeName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        for (String segment : path.split(File.separator)) {
            if (segment.endsWith(".hnt")) {
                return segment;
            }
        }
        return "";
    }

    /**
     * When the current lock wallpaper preview lies under /data/themes, the preview of the "unlock"
     * module is used instead. A name is returned only if that path ends in one of the file names
     * isLockPathRestorable accepts.
     */
    private static String getLockWallPaperFromWhichThemeName() {
        ModuleInfo queryCurrentUse = ModuleInfoHelper.queryCurrentUse("unlock_wallpaper");
        if (queryCurrentUse == null) {
            return "";
        }
        String previewPath = queryCurrentUse.getPreviewPath();
        if (!TextUtils.isEmpty(previewPath) && previewPath.startsWith("/data/themes")) {
            ModuleInfo unlockModule = ModuleInfoHelper.queryCurrentUse("unlock");
            if (unlockModule == null) {
                return "";
            }
            previewPath = unlockModule.getPreviewPath();
        }
        if (TextUtils.isEmpty(previewPath)) {
            return "";
        }
        if (isLockPathRestorable(previewPath)) {
            return extractThemeName(previewPath);
        }
        LogUtil2.info("ResRestoreHelper", "getLockWallPaperFromWhichTheme: module: unlock_wallpaper do not restore");
        return "";
    }

    /**
     * Returns the first theme whose packagePath has the same ".hnt" segment as the module's
     * current preview, or null. For home_wallpaper, a non-empty preview that does not end in
     * home_wallpaper_0.jpg stops the search, so that wallpaper is left as it is.
     */
    private static ThemeInfo getModuleFromWhichTheme(String module, List<ThemeInfo> themeInfos) {
        String extractThemeName;
        if ("unlock_wallpaper".equals(module)) {
            extractThemeName = getLockWallPaperFromWhichThemeName();
        } else {
            ModuleInfo queryCurrentUse = ModuleInfoHelper.queryCurrentUse(module);
            if (queryCurrentUse != null) {
                String previewPath = queryCurrentUse.getPreviewPath();
                if (!"home_wallpaper".equals(module) || TextUtils.isEmpty(previewPath) || previewPath.endsWith("home_wallpaper_0.jpg")) {
                    extractThemeName = extractThemeName(previewPath);
                } else {
                    Locale locale = Locale.ENGLISH;
                    LogUtil2.info("ResRestoreHelper", "getModuleFromWhichTheme: module: " + module + " do not restore");
                    return null;
                }
            } else {
                extractThemeName = "";
            }
        }
        // An empty name comes from a missing module record, an empty preview path or a path with
        // no ".hnt" segment; none of these can match a theme.
        if (TextUtils.isEmpty(extractThemeName)) {
            return null;
        }
        for (ThemeInfo themeInfo : themeInfos) {
            String candidateName = extractThemeName(themeInfo.packagePath);
            if (!TextUtils.isEmpty(candidateName) && extractThemeName.equals(candidateName)) {
                Locale locale2 = Locale.ENGLISH;
                DispatchAdapter.logFiveParts("getModuleFromWhichTheme: module: ", module, " come from theme: ", themeInfo.getTitle(),
                        "ResRestoreHelper");
                return themeInfo;
            }
        }
        return null;
    }

    /**
     * Only these fixed file-name endings count; any other lock preview path gives no restore.
     */
    private static boolean isLockPathRestorable(String path) {
        return path.endsWith("home_wallpaper_0.jpg") || path.endsWith("unlock_wallpaper_0.jpg") || path.endsWith("preview_unlock_0.jpg") || path.endsWith("preview_cover_0.gif") || path.endsWith("preview_cover_0.webp") || path.endsWith("preview_dark_cover_0.webp") || path.endsWith("preview_land_cover_0.webp") || path.endsWith("preview_land_dark_cover_0.webp");
    }

    private static boolean isMagazineLockEnable(Context context) {
        // A missing setting reads as 1, so magazine lock counts as enabled unless the setting
        // holds another value.
        return Settings.Global.getInt(context.getContentResolver(), "enable_magazinelock_feature", 1) == 1;
    }

    /**
     * Splits the theme's restore list on '#' and maps each token through MODULE_ALIAS in place,
     * which the fixed-size list from Arrays.asList allows. E.g. "home#icons" becomes
     * [home_wallpaper, icons], so "icons" gives true and "unlock_wallpaper" gives false.
     */
    private static boolean isModuleNeedRestore(String module, ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return false;
        }
        List asList = Arrays.asList(themeInfo.getRestoreModules().split("#"));
        int size = asList.size();
        for (int i = 0; i < size; i++) {
            asList.set(i, MODULE_ALIAS.get(asList.get(i)));
        }
        return asList.contains(module);
    }

    /**
     * True only when the system version is positive and above the stored secure one. E.g. system 3
     * with stored 2 restores, stored 3 or 4 does not, and system 0 never does.
     */
    private static boolean isNeedRestore(Context context) {
        boolean needRestore = true;
        int hwSystemSettingInt = ThemeHelper.getHwSystemSettingInt(context.getContentResolver(), "hn_theme_restore_version", 0);
        if (hwSystemSettingInt <= 0) {
            return false;
        }
        sRestoreVersion = Settings.Secure.getInt(context.getContentResolver(), "theme_restore_version", 0);
        if (hwSystemSettingInt <= sRestoreVersion) {
            needRestore = false;
        }
        return needRestore;
    }

    /**
     * Does nothing if the theme's installed wallpaper path does not exist. Otherwise it sets
     * home_wallpaper_0.jpg from that path as the wallpaper, then deletes
     * gallery_home_wallpaper_0.jpg from the skin wallpaper directory through a root shell.
     */
    private static void restoreHomeWallpaper(ThemeInfo themeInfo) {
        LogUtil2.info("ResRestoreHelper", "restoreHomeWallpaper: start to restore home_wallpaper");
        String wallpaperInstalledPath = themeInfo.getWallpaperInstalledPath();
        if (!FileUtil2.isFileExists(wallpaperInstalledPath)) {
            return;
        }
        WallpaperUtils2.setWallpaper(wallpaperInstalledPath + "home_wallpaper_0.jpg", "systemui", 3);
        String sb = CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATASKIN_WALLPAPER, "gallery_home_wallpaper_0.jpg");
        if (FileUtil2.isFileExists(sb)) {
            ShellUtils.rm("root", sb);
        }
        LogUtil2.info("ResRestoreHelper", "restoreHomeWallpaper: restore home_wallpaper complete!");
    }

    /**
     * Reapplies icons by running DiyApplyTask with a one-entry map keyed "icons". The entry
     * carries the theme's package path and titles plus the preview path of the icons in use. It
     * returns early when no icons module is in use.
     */
    private static void restoreIcons(Context context, ThemeInfo themeInfo) {
        LogUtil2.info("ResRestoreHelper", "restoreIcons: start to restore icons");
        String packagePath = themeInfo.packagePath;
        ModuleInfo queryCurrentUse = ModuleInfoHelper.queryCurrentUse("icons");
        if (queryCurrentUse == null) {
            return;
        }
        String previewPath = queryCurrentUse.getPreviewPath();
        final DiyDetailInfo diyDetailInfo = new DiyDetailInfo();
        diyDetailInfo.packagePath = packagePath;
        diyDetailInfo.previewImgPath = previewPath;
        diyDetailInfo.cnTitle = themeInfo.cnTitle;
        diyDetailInfo.title = themeInfo.title;
        new DiyApplyTask(context.getApplicationContext(), new HashMap<String, DiyDetailInfo>(1) {
            {
                this.put("icons", diyDetailInfo);
            }
        }, true).execute(new Bundle[0]);
    }

    /**
     * A current preview under /data/themes is replaced by the theme's home_wallpaper_0.jpg. With
     * magazine lock enabled, that file is only copied to the skin wallpaper directory. Otherwise
     * the path is applied as the lock wallpaper if the file exists.
     */
    private static void restoreLockWallpaper(Context context, ThemeInfo themeInfo) {
        LogUtil2.info("ResRestoreHelper", "restoreLockWallpaper: start to restore unlock_wallpaper");
        ModuleInfo queryCurrentUse = ModuleInfoHelper.queryCurrentUse("unlock_wallpaper");
        if (queryCurrentUse == null) {
            return;
        }
        String previewPath = queryCurrentUse.getPreviewPath();
        if (previewPath.startsWith("/data/themes")) {
            previewPath = themeInfo.getWallpaperInstalledPath() + "home_wallpaper_0.jpg";
            if (isMagazineLockEnable(context)) {
                saveUnlockWallpaperToFile(previewPath);
                return;
            }
        }
        if (!FileUtil2.isFileExists(previewPath)) {
            return;
        }
        WallpaperUtils2.applyUnlockWallPaper(context, previewPath);
        LogUtil2.info("ResRestoreHelper", "restoreLockWallpaper: restore unlock_wallpaper complete!");
    }

    /**
     * Module names outside the three cases are ignored.
     */
    private static void restoreModule(Context context, String module, ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }

        switch (module) {
            case "icons":
                restoreIcons(context, themeInfo);
                break;
            case "unlock_wallpaper":
                restoreLockWallpaper(context, themeInfo);
                break;
            case "home_wallpaper":
                restoreHomeWallpaper(themeInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Copies sourcePath to unlock_wallpaper_0.jpg in the skin wallpaper directory, creating that
     * directory first if needed, then sets mode 775 on the copy through a root shell. A missing
     * source changes nothing.
     */
    private static void saveUnlockWallpaperToFile(String sourcePath) {
        if (!FileUtil2.isFileExists(sourcePath)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String wallpaperDir = ThemeConstants.PATH_DATASKIN_WALLPAPER;
        String targetPath = CompositeCallbacks.appendStrings(sb, wallpaperDir, "unlock_wallpaper_0.jpg");
        File file = new File(wallpaperDir);
        if (!file.exists()) {
            FileUtil2.mkdirs(file);
        }
        FileUtil2.copyFile(sourcePath, targetPath);
        ShellUtils.chmod("root", "775", targetPath);
        LogUtil2.info("ResRestoreHelper", "saveUnlockWallpaperToFile: save home_wallpaper to data_skin_wallpaper.");
    }

    @SuppressLint("AvoidMax/Min")
    private static void setThemeRestored(Context context) {
        // Taking the max keeps the stored version from going down; e.g. system 2 with stored 5
        // writes 5, and isNeedRestore stays false until the system version passes 5.
        sRestoreVersion = Math.max(ThemeHelper.getHwSystemSettingInt(context.getContentResolver(), "hn_theme_restore_version", 0), sRestoreVersion);
        Settings.Secure.putInt(context.getContentResolver(), "theme_restore_version", sRestoreVersion);
    }
}
