/*
 * Records the parts of an applied theme, namely lock style, lock and home wallpapers, icons, fonts
 * and AOD, into module info and related settings, choosing an image path for each.
 * updateModuleDbByTheme walks the stored DIY module list, sends each module name to a private
 * updater, and runs a font step driven by a system property; updateModuleDbByOtherApplyTheme
 * instead updates every part in a fixed order, depending on which files exist under the data skin
 * path. Lock style and icons use the installed preview unless the theme supports user
 * customisation and an sdcard overlay copy exists; the wallpapers fall back only without storage
 * permission.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.apply.AodResManager;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.apply.IconResManager;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;
import java.util.List;

public class ThemeModuleInfoUpdater {

    // 根据moduleName分别更新对应数据库
    @SuppressWarnings("checkstyle:MethodLength")
    private static void updateCategoryData(String moduleName, ThemeInfo themeInfo, boolean noStoragePermission,
            boolean hasFiztoFontFile) {
        // Case-sensitive matches on five names; any other name is only logged, and a null name
        // would throw, which is why the caller filters nulls first. Only the wallpaper updaters
        // get noStoragePermission, and only updateFonts gets hasFiztoFontFile.
        if (moduleName.equals("unlock")) { // 更新锁屏样式
            updateUnlock(themeInfo);
        } else if (moduleName.equals("unlock_wallpaper")) { // 更新锁屏壁纸
            updateUnlockWallpaper(themeInfo, noStoragePermission, moduleName);
        } else if (moduleName.equals("home_wallpaper")) { // 更新主屏壁纸
            updateHomeWallpaper(themeInfo, noStoragePermission, moduleName);
        } else if (moduleName.equals("icons")) { // 更新图标
            updateIcons(themeInfo);
        } else if (moduleName.equals("fonts")) { // 更新字体
            updateFonts(themeInfo, hasFiztoFontFile);
        } else {
            LogUtil2.info("UpdateModuleInfoHelper", "exception moduleName in updateModuleDb");
        }
    }

    /**
     * Does nothing unless hasFiztoFontFile is true. The cover is the installed preview, then the
     * overlay copy if customisation is on and it exists, then CURRENT_FONT_ICON_PATH if the chosen
     * file is missing; nothing is written unless that final path exists.
     */
    private static void updateFonts(ThemeInfo themeInfo, boolean hasFiztoFontFile) {
        if (hasFiztoFontFile) {
            String fontIconUrl =
                    themeInfo.getPreviewInstalledPath() + "preview_fonts_0_50.png";
            if (themeInfo.getSupportUserCustom() && FileUtil2.isFileExists(
                    themeInfo.getSdcardOverlayPreviewPath() + "preview_fonts_0_50.png")) {
                LogUtil2.debug("UpdateModuleInfoHelper", "updateFonts use sdcard overlay FILE_FONTS cover");
                fontIconUrl =
                        themeInfo.getSdcardOverlayPreviewPath() + "preview_fonts_0_50.png";
            }
            if (!FileUtil2.isFileExists(fontIconUrl)) {
                fontIconUrl = FontHelper.CURRENT_FONT_ICON_PATH;
            }
            if (FileUtil2.isFileExists(fontIconUrl)) {
                ThemeTool.updateFontToSettingsDb(themeInfo.font);
                // For non-trial downloads a non-empty getFontIcon() replaces the checked path, and
                // that value also reaches updateFontModuleInfo below, so no existence check covers
                // it.
                if (!themeInfo.isTrialDownload()) {
                    if (!TextUtils.isEmpty(themeInfo.getFontIcon())) {
                        fontIconUrl = themeInfo.getFontIcon();
                    }
                    TryOutHelper.getInstance().saveBackupFontInfo(themeInfo.font, themeInfo.fontCN, fontIconUrl);
                }
                ModuleInfoHelper.updateFontModuleInfo(fontIconUrl, themeInfo.font, themeInfo.fontCN);

            }
        }
    }

    /**
     * Uses ThemeHelper's home wallpaper path unless storage permission is missing and that file is
     * absent; then the installed wallpaper folder plus a name derived from moduleName, or its
     * overlay copy, is used. With permission a missing file is still passed on. Both callers give
     * moduleName as home_wallpaper.
     */
    private static void updateHomeWallpaper(ThemeInfo themeInfo, boolean noStoragePermission, String moduleName) {
        String previewPath = ThemeHelper.getHomeWallpaperPath(themeInfo);
        if (noStoragePermission && !FileUtil2.isFileExists(previewPath)) {
            String wallpaperFileName =
                    ModuleInfoHelper.getWallpaperNameByDataSkin(moduleName, themeInfo);
            previewPath = themeInfo.getWallpaperInstalledPath() + wallpaperFileName;
            if (themeInfo.getSupportUserCustom() && FileUtil2.isFileExists(
                    themeInfo.getSdcardOverlayWallpaperPath() + wallpaperFileName)) {
                LogUtil2.debug("UpdateModuleInfoHelper", "updateHomeWallpaper use sdcard overlay Wallpaper cover =" + wallpaperFileName);
                previewPath = themeInfo.getSdcardOverlayWallpaperPath() + wallpaperFileName;
            }
        }
        LogUtil2.debug("UpdateModuleInfoHelper", "CONTENT_HOME_WALLPAPER previewPath:" + previewPath);
        ModuleInfoHelper.updateHomeWallpaperModuleInfo(previewPath, themeInfo.getTitle(null),
                themeInfo.getCNTitle());
    }

    /**
     * Picks preview_icons_0.jpg from the overlay folder if customisation is on and that copy
     * exists; the installed path is used without a check.
     */
    private static void updateIcons(ThemeInfo themeInfo) {
        String previewPath = themeInfo.getPreviewInstalledPath() + "preview_icons_0.jpg";
        if (themeInfo.getSupportUserCustom() && FileUtil2.isFileExists(
                themeInfo.getSdcardOverlayPreviewPath() + "preview_icons_0.jpg")) {
            LogUtil2.debug("UpdateModuleInfoHelper", "updateIcons use sdcard overlay FILE_ICON cover");
            previewPath = themeInfo.getSdcardOverlayPreviewPath() + "preview_icons_0.jpg";
        }
        ModuleInfoHelper.updateIconsModuleInfo(previewPath, themeInfo.getTitle(null),
                themeInfo.getCNTitle());
    }

    /**
     * Works from the files under the data skin path, not from the DIY list. Lock style and both
     * wallpapers are updated unconditionally; icons need an icons file, fonts depend on the font
     * flag, and AOD needs three checks.
     */
    public static void updateModuleDbByOtherApplyTheme(ThemeInfo themeInfo) {
        String dataSkinPath = ThemeConstants.PATH_DATA_SKIN;
        // 修改主题目录下所有文件的权限
        FileUtil2.setPermissionForAllFile(dataSkinPath);
        //判断字体、图标是否存在
        boolean hasFiztoFontFile = FontResManager.INSTANCE.isThemeProviderEnabled()
                ? BaseManager.fileExists("fonts")
                : FileUtil2.isFileExists(ThemeConstants.PATH_DATA_SKIN_FONT);
        // Each existence check asks BaseManager when that part's manager has its theme provider
        // enabled, and checks a path under the data skin folder otherwise.
        boolean hasIconFile = IconResManager.INSTANCE.isThemeProviderEnabled()
                ? BaseManager.fileExists("icons")
                : FileUtil2.isFileExists(dataSkinPath + "icons");
        boolean noStoragePermission = !ThemeHelper.checkStoragePermission(ThemeManagerApp.getApp());
        updateUnlock(themeInfo);
        updateUnlockWallpaper(themeInfo, noStoragePermission, "unlock_wallpaper");
        updateHomeWallpaper(themeInfo, noStoragePermission, "home_wallpaper");
        // Icon settings and the themed-icon switch are only written when icon files were found.
        if (hasIconFile) {
            updateIcons(themeInfo);
            ThemeTool.updateIconToSettingsDb(themeInfo.title);
            DiyHelper.enableThemedIcon(themeInfo.isThemedIconEnable());
        }
        updateFonts(themeInfo, hasFiztoFontFile);
        // AOD counts as present if its file exists or the theme declares a supported AOD mode,
        // even with no file.
        boolean hasAod = (AodResManager.INSTANCE.isThemeProviderEnabled()
                ? BaseManager.fileExists("com.hihonor.aod")
                : FileUtil2.isFileExists(dataSkinPath + "com.hihonor.aod")) ||
                !TextUtils.isEmpty(themeInfo.getAodModeSupportedInTheme());
        String aodPreview = ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH
                + "preview_aod_0.jpg";
        LogUtil2.info("UpdateModuleInfoHelper", "hasAod:=" + hasAod);
        LogUtil2.info("UpdateModuleInfoHelper", "settingAodEnable:=" + AodSettings.settingAodEnable());
        boolean hasPreview = FontResManager.INSTANCE.isThemeProviderEnabled()
                ? BaseManager.fileExists("preview" + File.separator + "preview_aod_0.jpg")
                : FileUtil2.isFileExists(aodPreview);
        // The current AOD and its secure settings are updated only when AOD is present, enabled in
        // settings, and a preview was found.
        if (hasAod && AodSettings.settingAodEnable() && hasPreview) {
            ValueLogger.logValue("updateCurrentAod aodPreview:=", aodPreview, "UpdateModuleInfoHelper");
            AodSettings.updateCurrentAod(aodPreview,
                    themeInfo.title, themeInfo.cnTitle);
            ThemeApplyHelper2.updateAodInfoToSecureSettings(themeInfo);
        }
    }

    /**
     * Returns early on null themeInfo; if CollectionUtils.isEmpty judges the list empty, nothing
     * changes, not even the font step. noStoragePermission is computed once for all modules.
     */
    public static void updateModuleDbByTheme(ThemeInfo themeInfo, boolean hasFiztoFontFile) {
        if (themeInfo == null) {
            LogUtil2.warn("UpdateModuleInfoHelper", "updateModuleDbByTheme : themeInfo is null");
            return;
        }
        List<ModuleInfo> moduleInfos =
                ModuleInfoHelper.loadDiyModuleInfo(ThemeManagerApp.getApp());

        boolean noStoragePermission = !ThemeHelper.checkStoragePermission(ThemeManagerApp.getApp());
        // A one-element array lets the lambda set the name, since captured locals must be
        // effectively final; it is shared across all modules of one call.
        String[] fontName = new String[1];
        if (!CollectionUtils.isEmpty(moduleInfos)) {
            moduleInfos.forEach(moduleInfo -> {
                String moduleName = moduleInfo.getModuleName();
                // A return inside the forEach lambda skips only this module, like continue.
                if (moduleName == null) {
                    LogUtil2.info("UpdateModuleInfoHelper", "updateModuleDbByTheme : moduleName is empty");
                    return;
                }
                updateCategoryData(moduleName, themeInfo, noStoragePermission, hasFiztoFontFile);

                // Runs inside the loop for each module while checkTaskStatus reports hasSetFont
                // unset; every path through this block saves it as true before leaving.
                if (!ThemeHelper.checkTaskStatus(ThemeManagerApp.getApp(), "hasSetFont")) {
                    // With an empty property no theme lookup happens, and only an already-set
                    // fontName[0] reaches the settings write below.
                    String bookingFont =
                            SystemPropertiesEx.get("ro.config.custom_font", null);
                    if (!TextUtils.isEmpty(bookingFont)) {
                        LogUtil2.info("UpdateModuleInfoHelper", "bookingFont = " + bookingFont);
                        // The value is cut at its first '.', so "Name.ext" becomes "Name"; a
                        // value without '.' is used whole.
                        if (bookingFont.indexOf(".") >= 0) {
                            bookingFont =
                                    bookingFont.substring(0, bookingFont.indexOf("."));
                        }
                        ThemeInfo info = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(),
                                bookingFont);
                        // No theme by that name: the font entry is set to the
                        // default_system_fontpaper image with name Default.
                        if (info == null) {
                            ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper",
                                    "Default", "");
                            fontName[0] = "Default";
                            LogHelper.logValue("do not exist : ", bookingFont, "UpdateModuleInfoHelper");
                            // The task status is saved before returning, so the step runs only
                            // once. fontName is set, but the settings DB is not written.
                            ThemeHelper.saveTaskStatus(ThemeManagerApp.getApp(), "hasSetFont", true);
                            return;
                        }
                        String iconUrl =
                                info.getPreviewInstalledPath() + "preview_fonts_0_50.png";
                        // The module info and fontName change only if that theme's
                        // preview_fonts_0_50.png exists; otherwise the status is still saved with
                        // no font written.
                        if (CommonUtils2.fileExists(iconUrl)) {
                            ModuleInfoHelper.updateFontModuleInfo(iconUrl, info.getFont(),
                                    info.getFontCN());
                            fontName[0] = info.font;
                        }
                    }
                    if (!TextUtils.isEmpty(fontName[0])) {
                        ThemeTool.updateFontToSettingsDb(fontName[0]);
                    }
                    ThemeHelper.saveTaskStatus(ThemeManagerApp.getApp(), "hasSetFont", true);
                }
            });
        }
    }

    /**
     * Same choice as updateIcons, using preview_unlock_0.jpg and writing the lock style entry.
     */
    private static void updateUnlock(ThemeInfo themeInfo) {
        String previewPath = themeInfo.getPreviewInstalledPath() + "preview_unlock_0.jpg";
        if (themeInfo.getSupportUserCustom() && FileUtil2.isFileExists(
                themeInfo.getSdcardOverlayPreviewPath() + "preview_unlock_0.jpg")) {
            LogUtil2.debug("UpdateModuleInfoHelper", "updateUnlock use sdcard overlay FILE_UNLOCK_COVER cover");
            previewPath = themeInfo.getSdcardOverlayPreviewPath() + "preview_unlock_0.jpg";
        }
        ModuleInfoHelper.updateLockStyleModuleInfo(previewPath, themeInfo.getTitle(null),
                themeInfo.getCNTitle());
    }

    /**
     * Follows updateHomeWallpaper, starting from ModuleInfoHelper's unlock preview path and
     * writing the lock wallpaper entry; both callers give moduleName as unlock_wallpaper.
     */
    private static void updateUnlockWallpaper(ThemeInfo themeInfo, boolean noStoragePermission, String moduleName) {
        String previewPath = ModuleInfoHelper.getUnlockPreviewPath(themeInfo);
        if (noStoragePermission && !FileUtil2.isFileExists(previewPath)) {
            String wallpaperFileName =
                    ModuleInfoHelper.getWallpaperNameByDataSkin(moduleName, themeInfo);
            previewPath = themeInfo.getWallpaperInstalledPath() + wallpaperFileName;
            if (themeInfo.getSupportUserCustom() && FileUtil2.isFileExists(
                    themeInfo.getSdcardOverlayWallpaperPath() + wallpaperFileName)) {
                LogUtil2.debug("UpdateModuleInfoHelper",
                        "updateUnlockWallpaper use sdcard overlay Wallpaper cover =" + wallpaperFileName);
                previewPath = themeInfo.getSdcardOverlayWallpaperPath() + wallpaperFileName;
            }
        }
        LogUtil2.info("UpdateModuleInfoHelper", "CONTENT_LOCK_WALLPAPER previewPath:" + previewPath);
        ModuleInfoHelper.updateLockWallpaperModuleInfo(previewPath, themeInfo.getTitle(null),
                themeInfo.getCNTitle());
    }
}
