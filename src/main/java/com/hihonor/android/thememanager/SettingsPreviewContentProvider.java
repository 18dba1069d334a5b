/*
 * Answers call requests from other apps with Bundles that describe what is in use now: the theme's
 * color, title, background and three icons; home and lock-screen wallpaper thumbnails; the icon
 * thumbnail; the ringtone theme; and a depth-effect foreground image. It also runs two actions:
 * resetting the font to Default and starting a theme scan. Each request goes from call, through a
 * switch on the method string, to one helper. That helper picks a file path from the device form
 * (fold expanded, pad landscape), dark mode and which files exist, falling back in a fixed order.
 * The helpers share no fields; all state lives in secure settings, the skin preview and wallpaper
 * folders, and module info.
 */
package com.hihonor.android.thememanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.RingtoneThemeInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.android.thememanager.theme.LightThemeInfo;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo;
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply;
import com.hihonor.android.thememanager.wallpaper.thumb.SystemWallpaperCheckHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;

import unnamed.KindDispatcher;
import unnamed.LocalTypeHelper;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.ModuleInfoHelper;
import unnamed.ConfigurationUpdater;
import unnamed.RingtoneThemeHelper;
import unnamed.ScreenUtils2;
import unnamed.ThemeTool;
import unnamed.WallpaperUtils2;

/**
 * Preview ContentProvider for Settings
 *
 * <p>SettingsPreviewContentProvider provide the theme/wallpaper preview info for Settings</p>
 * <p>Current configured themes which user used, there are icon info,background,title</p>
 * <p>Current configured wallpapers which user used, there are current configured wallpaper thumbnail path</p>
 */
@NBSInstrumented
public class SettingsPreviewContentProvider extends ContentProvider {
    private static ThemeInfo getCurrentThemeInfo() {
        ThemeInfo themeInfo = null;
        String currentThemePath = ThemeHelper.getStringInSecureSettings("CURRENT_THEME_PATH", "");
        if (FileUtil2.isFileExists(currentThemePath)) {
            LightThemeInfo lightThemeInfo = new LightThemeInfo(currentThemePath);
            themeInfo = lightThemeInfo.getThemeInfoByDescription();
        } else {
            // Resets a path whose file is gone, so later calls skip the missing file and go
            // straight to the fallback.
            ThemeHelper.putStringInSecureSettings("CURRENT_THEME_PATH", "");
        }
        if (themeInfo == null) {
            // Keeps packagePath non-null and lets new File build a name even when the setting
            // returned null.
            if (currentThemePath == null) {
                currentThemePath = "";
            }
            themeInfo = ThemeHelper.getCurrentThemeInfo();
            themeInfo.packagePath = currentThemePath;
            themeInfo.packageName = new File(currentThemePath).getName();
            themeInfo.setCurrentPath();
        }
        return themeInfo;
    }

    /**
     * Resolves the full-size default lock wallpaper in the skin wallpaper folder, not a thumbnail.
     * The caller treats the empty-string result as "nothing usable" and moves on to the home
     * preview.
     */
    private static String getDefaultUnlockWallpaper() {
        String defaultUnlockWallpaper = "";
        if (WallpaperUtils2.generateExpandFold() && ScreenUtils2.isExpandState()) {
            defaultUnlockWallpaper = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_fold_wallpaper_0.jpg");
        }
        // Runs after the fold check, so on a device that matches both conditions the pad file
        // replaces the fold choice.
        if (DeviceBox.isPad() && (!ScreenUtils2.isPadLandMode())) {
            defaultUnlockWallpaper = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_pad_wallpaper_0.jpg");
        }
        // Example: a plain phone matches neither branch, so the path is still empty here and
        // becomes unlock_wallpaper_0.jpg. A pad in portrait whose pad file is missing also lands
        // here.
        if (TextUtils.isEmpty(defaultUnlockWallpaper) || (!FileUtil2
                .isFileExists(defaultUnlockWallpaper))) {
            defaultUnlockWallpaper = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_wallpaper_0.jpg");
        }

        File file = FileUtil2.newFile(defaultUnlockWallpaper);
        // The file must exist and be readable; otherwise "" is returned, even though a path was
        // built.
        if (file.exists() && file.canRead()) {
            LogUtil2.warn("SettingsPreviewContentProvider", "getDefaultUnlockThumbnail: can read.");
            return defaultUnlockWallpaper;
        }
        return "";
    }

    /**
     * Home thumbnail for fold and pad devices. When expanded or in pad landscape it uses the home_
     * names; otherwise it uses the exter_ names. Two fallbacks follow: the dark home_ thumbnail
     * (dark mode only), then the light one. The last path is returned even if missing, and
     * getWallpaperPreviewInfo handles that case. Example: folded, dark mode, no exter dark file
     * gives exter light; if that is missing too, home dark, then home light.
     */
    private static String getFoldOrPadHomeThumbnail() {
        String homeThumbnail = null;
        boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (ScreenUtils2.isExpandState() || ScreenUtils2.isPadLandMode()) {
            if (isDarkThemeOn) {
                homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "home_dark_wallpaper_0_thumbnail.jpg");
            } else {
                homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "home_wallpaper_0_thumbnail.jpg");
            }
        } else {
            if (isDarkThemeOn) {
                homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "exter_home_dark_wallpaper_0_thumbnail.jpg");
                if (!FileUtil2.isFileExists(homeThumbnail)) {
                    homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                            "exter_home_wallpaper_0_thumbnail.jpg");
                }
            } else {
                homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "exter_home_wallpaper_0_thumbnail.jpg");
            }
        }
        if (!FileUtil2.isFileExists(homeThumbnail) && isDarkThemeOn) {
            homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "home_dark_wallpaper_0_thumbnail.jpg");
        }
        if (!FileUtil2.isFileExists(homeThumbnail)) {
            homeThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "home_wallpaper_0_thumbnail.jpg");
        }
        LogHelper.logConcat("getFoldHomeThumbnail unlockThumbnail is ==", homeThumbnail, "SettingsPreviewContentProvider");
        return homeThumbnail;
    }

    /**
     * Lock-screen counterpart of getFoldOrPadHomeThumbnail. The branch test differs: here pad
     * landscape selects the exter_ names, while the home method gives pad landscape the plain
     * names. The same dark-then-light fallbacks follow, and the final path is returned unchecked.
     */
    private static String getFoldOrPadUnlockThumbnail() {
        LogUtil2.info("SettingsPreviewContentProvider", "getFoldOrPadUnlockThumbnail");
        String unlockThumbnail = null;
        boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        // Cases: folded phone (not expanded, not a pad) gives exter_; pad in landscape gives
        // exter_; pad in portrait or an expanded fold falls to the else branch with unlock_ names.
        if (!ScreenUtils2.isExpandState() && (!DeviceBox.isPad() || ScreenUtils2.isPadLandMode())) {
            if (isDarkThemeOn) {
                unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "exter_unlock_dark_wallpaper_0_thumbnail.jpg");
                if (!FileUtil2.isFileExists(unlockThumbnail)) {
                    unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                            "exter_unlock_wallpaper_0_thumbnail.jpg");
                }
            } else {
                unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "exter_unlock_wallpaper_0_thumbnail.jpg");
            }
        } else {
            if (isDarkThemeOn) {
                unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "unlock_dark_wallpaper_0_thumbnail.jpg");
            } else {
                unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        "unlock_wallpaper_0_thumbnail.jpg");
            }
        }
        if (!FileUtil2.isFileExists(unlockThumbnail) && isDarkThemeOn) {
            unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "unlock_dark_wallpaper_0_thumbnail.jpg");
        }
        if (!FileUtil2.isFileExists(unlockThumbnail)) {
            unlockThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "unlock_wallpaper_0_thumbnail.jpg");
        }
        LogHelper.logConcat("getFoldUnlockThumbnail: use thumbnail. unlockThumbnail is ", unlockThumbnail,
                "SettingsPreviewContentProvider");
        return unlockThumbnail;
    }

    /**
     * Finds the thumbnail next to the current icon module's preview image and copies it to a fixed
     * file in the skin preview folder, which is the path handed back. It returns null when no icon
     * module is in use; call then passes that null straight to the caller.
     */
    private Bundle getIconPreviewInfo() {
        ModuleInfo iconModuleInfo = ModuleInfoHelper.queryCurrentUse("icons");
        Bundle bundle = null;
        if (iconModuleInfo != null) {
            String iconPreviewPath = iconModuleInfo.getPreviewPath();
            // Example: ".../preview_icons_0.jpg" becomes ".../icon_thumbnail.png". A path without
            // that name gives "", and new File("") does not exist, so nothing is copied.
            String iconsThumbnail = (TextUtils.isEmpty(iconPreviewPath) ||
                !iconPreviewPath.contains("preview_icons_0.jpg"))
                    ? "" : iconPreviewPath.replace("preview_icons_0.jpg", "icon_thumbnail.png");
            // Keeps the previous result unless the path names the landscape preview, which then
            // takes priority.
            iconsThumbnail = (TextUtils.isEmpty(iconPreviewPath)
                    || !iconPreviewPath.contains("preview_land_icons_0.jpg"))
                    ? iconsThumbnail : iconPreviewPath.replace("preview_land_icons_0.jpg",
                    "icon_thumbnail.png");

            File fontThumbNailFile = new File(iconsThumbnail);
            final String skin_icon_thumb_nail_path = ThemeConstants.PATH_DATA_SKIN_PREVIEW + File.separator
                    + "icon_thumbnail.png";
            File iconTile = new File(skin_icon_thumb_nail_path);
            if (fontThumbNailFile.exists()) {
                // delete the old thumbnail before copying the new one
                if (iconTile.exists()) {
                    iconTile.delete();
                }
                // The copy result is ignored. The bundle always holds the fixed destination path,
                // whether or not a copy happened in this call.
                FileUtil2.copyFile(fontThumbNailFile, new File(skin_icon_thumb_nail_path));
            }
            bundle = new Bundle();
            bundle.putString("icon_thumbnail", skin_icon_thumb_nail_path);
            // Stores the attribute id android.R.attr.colorControlNormal itself, not a resolved
            // color, so the receiver must resolve it against its own theme.
            bundle.putInt("icon_background", android.R.attr.colorControlNormal);
        } else {
            LogUtil2.error("SettingsPreviewContentProvider", "getIconPreviewInfo error");
        }
        return bundle;
    }

    /**
     * Home thumbnail for devices that are neither fold nor pad. In dark mode it prefers the dark
     * file and falls back to the light one. The light path is returned without an existence check;
     * getWallpaperPreviewInfo covers that.
     */
    private static String getNonFoldHomeThumbnail() {
        String wallpaperThumbNailFileName = "home_wallpaper_0_thumbnail.jpg";
        boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isDarkThemeOn) {
            wallpaperThumbNailFileName = "home_dark_wallpaper_0_thumbnail.jpg";
        }
        String wallpaperThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                wallpaperThumbNailFileName);
        if (isDarkThemeOn && (!FileUtil2.isFileExists(wallpaperThumbnail))) {
            wallpaperThumbnail = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "home_wallpaper_0_thumbnail.jpg");
        }
        LogHelper.logConcat("getNonFoldHomeThumbnail: use thumbnail. wallpaperThumbnail is ", wallpaperThumbnail,
                "SettingsPreviewContentProvider");
        return wallpaperThumbnail;
    }

    /**
     * Lock thumbnail for non-fold, non-pad devices. With a preset dynamic wallpaper the home
     * thumbnail names are used instead of the unlock names. The dark variant is taken only if its
     * file exists. A missing thumbnail falls back to the full-size unlock wallpaper, and the path
     * may still be missing on return.
     */
    private static String getNonFoldUnlockThumbnail() {
        boolean isDynamicWallPaper = ThemeConstants.ifPresetDynamicWallpaper(ThemeManagerApp.getApp());
        String unlockThumbnail = "unlock_wallpaper_0_thumbnail.jpg";
        if (isDynamicWallPaper) {
            unlockThumbnail = "home_wallpaper_0_thumbnail.jpg";
        }
        String unlockThumbnailPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, unlockThumbnail);
        boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isDarkThemeOn) {
            String darkThumbnail = "unlock_dark_wallpaper_0_thumbnail.jpg";
            if (isDynamicWallPaper) {
                darkThumbnail = "home_dark_wallpaper_0_thumbnail.jpg";
            }
            String darkThumbnailPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, darkThumbnail);
            if (FileUtil2.isFileExists(darkThumbnailPath)) {
                unlockThumbnailPath = darkThumbnailPath;
            }
        }
        if ((!FileUtil2.isFileExists(unlockThumbnailPath))) {
            String unlockWallpaperPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_wallpaper_0.jpg");
            if (FileUtil2.isFileExists(unlockWallpaperPath)) {
                unlockThumbnailPath = unlockWallpaperPath;
            }
        }
        LogHelper.logConcat("getNonFoldUnlockThumbnail: use thumbnail. unlockThumbnail is ", unlockThumbnailPath,
                "SettingsPreviewContentProvider");
        return unlockThumbnailPath;
    }

    /**
     * Expects exactly six fields in this order: name, title id, start color, end color, list image
     * path, is-default flag. Field 0 is not read here. Any other length, or null, returns an empty
     * bundle. The title string is looked up only when roleManager is true and the id is non-empty;
     * otherwise "title" is set to null.
     */
    private Bundle getRingtoneBundle(String[] themeInfo,boolean ringtoneThemeShowDefault,boolean roleManager) {
        Bundle ringtoneBundle = new Bundle();
        if (themeInfo != null && themeInfo.length == 6) {
            String ringtoneTitleId = themeInfo[1];
            // Case-sensitive: only the exact string "true" swaps the title id for one of the two
            // fixed ids.
            if ("true".equals(themeInfo[5])) {
                if (ringtoneThemeShowDefault) {
                    ringtoneTitleId = "default_subhead";
                } else {
                    ringtoneTitleId = "classic_string";
                }
            }

            if (!TextUtils.isEmpty(ringtoneTitleId) && roleManager) {
                ringtoneBundle.putString("title", ThemeHelper.getString(ThemeHelper.getStringId(ringtoneTitleId)));
            } else {
                ringtoneBundle.putString("title",null);
            }

            ringtoneBundle.putString("color_start", themeInfo[2]);
            ringtoneBundle.putString("color_end", themeInfo[3]);
            ringtoneBundle.putString("list_image_path", themeInfo[4]);

        }
        return ringtoneBundle;
    }

    /**
     * Reports whether a ringtone themes XML exists. It tries the helper's "xml" location first,
     * then the theme_resources location. Wi-Fi-only devices always get false, whichever file
     * exists.
     */
    private Bundle getRingtoneThemeXml() {
        Bundle bundle = new Bundle();
        String xmlPath = RingtoneThemeHelper.getRingtoneThemePath(File.separator + "ringtone_themes.xml", "xml");
        if (!FileUtil2.isFileExists(xmlPath)) {
            xmlPath = RingtoneThemeHelper.getRingtoneThemePath(
                    "/theme_resources/ringtone_themes/ringtone_themes.xml", "themes");
        }
        File ringtonThemeXmlFile = new File(xmlPath);
        if (IconType.isWifiOnly()) {
            bundle.putBoolean("xml_exist",false);
        } else {
            bundle.putBoolean("xml_exist",ringtonThemeXmlFile.exists());
        }
        return bundle;
    }

    /**
     * Uses the current ringtone theme string first, passing roleManager true so the title is
     * always resolved. If that string is empty or malformed, it builds the same six fields from
     * the default ringtone theme. If both are unavailable, it returns an empty bundle.
     */
    private Bundle getRingtoneThemesInfo() {
        LogUtil2.info("SettingsPreviewContentProvider", "getRingtoneThemesInfos start");
        Bundle ringtoneBundle = new Bundle();

        String ringtoneTheme = RingtoneThemeHelper.getCurrentRingtoneThemeInformation();
        if (!TextUtils.isEmpty(ringtoneTheme)) {
            LogUtil2.info("SettingsPreviewContentProvider", "getRingtoneThemesInfos getCurrentRingtoneThemeInformation");
            // String.split drops trailing empty strings, so "a&&b&&c&&d&&e&&" gives five parts and
            // falls through to the default theme.
            String[] themeInfo = ringtoneTheme.split("&&");
            // split never returns null; in practice only the length test decides this branch.
            if (themeInfo != null) {
                if (themeInfo.length == 6) {
                    ringtoneBundle = getRingtoneBundle(themeInfo,RingtoneThemeHelper.isShowDefault(),true);
                    return ringtoneBundle;
                }
            }
        }

        RingtoneThemeInfo themeInfo = RingtoneThemeHelper.getDefaultRingtoneTheme();
        if (themeInfo != null) {
            LogUtil2.info("SettingsPreviewContentProvider", "getRingtoneThemesInfos getCurrentRingtoneTheme");
            String[] strThemeInfo = new String[]{themeInfo.getmRingtoneThemeName() , themeInfo.getmTitleId()
                    , themeInfo.getmColorSatrt() , themeInfo.getmColorEnd() , themeInfo.getmListImageParh() , themeInfo.getmIsDefault()};
            // isShowDefault serves as both flags. When false, the title is null. When true and the
            // theme is a default, the title comes from "default_subhead".
            ringtoneBundle = getRingtoneBundle(strThemeInfo,RingtoneThemeHelper.isShowDefault(),RingtoneThemeHelper.isShowDefault());
            return ringtoneBundle;
        }
        LogUtil2.info("SettingsPreviewContentProvider", "getRingtoneThemesInfo end");
        return ringtoneBundle;
    }

    /**
     * Public and static, so it runs without a provider instance. Icons are looked up under the
     * skin preview folder, falling back to the installed theme's own preview folder (see
     * setThemeIconsInBundle).
     */
    public static Bundle getThemePreviewInfo() {
        ThemeInfo curThemeInfo = getCurrentThemeInfo();
        Bundle bundle = new Bundle();

        final String themePath = curThemeInfo.getCacheInstalledPath();
        final String themePreviewPath = FileUtil2.getFullPath(themePath, "preview");

        // A return of 0 counts as "no custom title color"; the cached theme color is then used.
        int themeColor = ThemeHelper.getCustomThemeTitleColors(curThemeInfo);
        if (themeColor == 0) {
            themeColor = LocalTypeHelper.getThemeColorCache(curThemeInfo);
        }
        bundle.putInt("theme_color", themeColor);

        bundle.putString("theme_background", getThemeWallpaperThumbnail(themePath));

        String iconPreviewPath = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN, "preview");
        // The title follows the app's current configuration locale, so the same call returns
        // different text after a language change.
        bundle.putString("title", curThemeInfo.getLocaleTitle(ThemeManagerApp.getApp().getResources().getConfiguration().locale));
        setThemeIconsInBundle(bundle, iconPreviewPath, themePreviewPath);
        return bundle;
    }

    /**
     * Order: skin-preview theme thumbnail (dark preferred in dark mode); then the installed
     * theme's own wallpaper, with a dark variant if present; then the system home wallpaper path,
     * with a dark variant if present. The last branch returns its path without checking that it
     * exists.
     */
    private static String getThemeWallpaperThumbnail(String themePath) {
        String wallpaperThumbNailFileName = "theme_wallpaper_0_thumbnail.jpg";

        String thumbnailFileName = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                wallpaperThumbNailFileName);
        boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (isDarkThemeOn) {
            thumbnailFileName = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                    "theme_dark_wallpaper_0_thumbnail.jpg");
            if (!FileUtil2.isFileExists(thumbnailFileName)) {
                thumbnailFileName = FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                        wallpaperThumbNailFileName);
            }
        }
        String themeWallpaper = WallpaperUtils2.getThemeWallpaperPath(themePath);
        if (FileUtil2.isFileExists(thumbnailFileName)) {
            LogHelper.logConcat("getThemeWallpaperThumbnail: use thumbnail. thumbNail is ", thumbnailFileName,
                    "SettingsPreviewContentProvider");
        } else if (FileUtil2.isFileExists(themeWallpaper)) {
            if (isDarkThemeOn) {
                // Example: ".../home_wallpaper_0.jpg" becomes ".../home_dark_wallpaper_0.jpg". A
                // path without the substring comes back unchanged; since it already exists,
                // themeWallpaper stays the same.
                String darkWallpaper = themeWallpaper.replace("home_wallpaper", "home_dark_wallpaper");
                if (FileUtil2.isFileExists(darkWallpaper)) {
                    themeWallpaper = darkWallpaper;
                }
            }
            thumbnailFileName = themeWallpaper;
            LogHelper.logConcat("getThemeWallpaperThumbnail: use original.themeWallpaper is ", themeWallpaper,
                    "SettingsPreviewContentProvider");
        } else {
            String homeWallpaperPath = ThemeConstants.getHomeWallpaperPath();
            if (isDarkThemeOn) {
                String darkWallpaperPath = ThemeConstants.getHomeDarkWallpaperPath();
                if (FileUtil2.isFileExists(darkWallpaperPath)) {
                    homeWallpaperPath = darkWallpaperPath;
                }
            }
            thumbnailFileName = homeWallpaperPath;
            LogHelper.logConcat("getThemeWallpaperThumbnail: use home wallpaper. homeWallpaperPath is ", homeWallpaperPath,
                    "SettingsPreviewContentProvider");

        }
        return thumbnailFileName;
    }

    /**
     * Returns the depth-effect foreground thumbnail under "foreground_path", or "" when it should
     * not be shown. The exter_ file is chosen for a folded fold device with a fold unlock
     * wallpaper, or a pad in landscape with a pad unlock wallpaper. The key is always present.
     */
    private static Bundle getUnlockDepthEffectPreviewInfo() {
        boolean isDynamicWallPaper = ThemeConstants.ifPresetDynamicWallpaper(ThemeManagerApp.getApp());
        boolean isOwnerUser = RingtoneThemeHelper.isOwnerUser();
        Bundle bundle = new Bundle();
        String unlockFileName = "unlock_depth_effect_wallpaper_0_thumbnail.png";
        String unlockDepthEffectThumbnail =
                FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, unlockFileName);
        // Screen id and orientation are passed so the wallpaper check matches the screen and
        // orientation currently shown.
        int applyScreenId = ScreenUtils2.getScreenId();
        int applyOrientation = ThemeManagerApp.getApp().getResources().getConfiguration().orientation;

        if (WallpaperUtils2.generateExpandFold()) {
            if (SystemWallpaperCheckHelper.INSTANCE.hasUnlockFoldWallpaper(applyScreenId, applyOrientation)
                && (!ScreenUtils2.isExpandState())) {
                unlockFileName = "exter_unlock_depth_effect_wallpaper_0_thumbnail.png";
                unlockDepthEffectThumbnail =
                        FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, unlockFileName);
            }
        } else {
            if (DeviceBox.isPad() && SystemWallpaperCheckHelper.INSTANCE
                    .hasUnlockPadWallpaper(applyScreenId, applyOrientation)
                    && ScreenUtils2.isPadLandMode()) {
                unlockFileName = "exter_unlock_depth_effect_wallpaper_0_thumbnail.png";
                unlockDepthEffectThumbnail =
                        FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_PREVIEW, unlockFileName);
            }
        }
        // Blanked also for a preset dynamic wallpaper or a non-owner user, even when the file
        // exists.
        if (!FileUtil2.isFileExists(unlockDepthEffectThumbnail) || isDynamicWallPaper || (!isOwnerUser)) {
            unlockDepthEffectThumbnail = "";
            LogUtil2.info("SettingsPreviewContentProvider",
                    "getUnlockDepthEffectPreviewInfo: unlockDepthEffectThumbnail is not exist");
        }

        bundle.putString("foreground_path", unlockDepthEffectThumbnail);
        LogUtil2.info("SettingsPreviewContentProvider", "getUnlockDepthEffectPreviewInfo: use thumbnail. unlockDepthEffectThumbnail is " + unlockDepthEffectThumbnail);
        return bundle;
    }

    /**
     * Fallback chain for the lock preview: device-specific thumbnail, then default full-size
     * unlock wallpaper, then the resolved home preview, then the system home wallpaper path. Only
     * the last value is stored without a further existence check.
     */
    private static Bundle getUnlockPreviewInfo() {
        Bundle bundle = new Bundle();
        String unlockThumbnail = null;
        if (WallpaperUtils2.generateExpandFold() || DeviceBox.isPad()) {
            unlockThumbnail = getFoldOrPadUnlockThumbnail();
        } else {
            unlockThumbnail = getNonFoldUnlockThumbnail();
        }
        if (!FileUtil2.isFileExists(unlockThumbnail)) {
            LogUtil2.warn("SettingsPreviewContentProvider", "getUnlockPreviewInfo: thumbnail not exists.");
            // May return "", which the next condition catches through isEmpty.
            unlockThumbnail = getDefaultUnlockWallpaper();
        }
        if (TextUtils.isEmpty(unlockThumbnail) || !FileUtil2.isFileExists(unlockThumbnail)) {
            LogUtil2.warn("SettingsPreviewContentProvider", "getUnlockPreviewInfo: use HomeThumbnail.");
            // Reuses the whole home-wallpaper resolution, including its dark-mode choice, rather
            // than repeating it.
            Bundle wallpaperPreviewInfo = getWallpaperPreviewInfo();
            unlockThumbnail = wallpaperPreviewInfo.getString("wallpaper_path");
        }
        if (!FileUtil2.isFileExists(unlockThumbnail)) {
            LogUtil2.warn("SettingsPreviewContentProvider", "getUnlockPreviewInfo: thumbnail not exists.");
            unlockThumbnail = ThemeConstants.getHomeWallpaperPath();
        }
        bundle.putString("wallpaper_path", unlockThumbnail);
        LogUtil2.info("SettingsPreviewContentProvider", "getUnlockPreviewInfo: unlockThumbnail is " + unlockThumbnail);
        return bundle;
    }

    /**
     * If the device-specific home thumbnail is missing, uses the system home wallpaper path, or
     * its dark counterpart in dark mode when that file exists. The chosen path is stored without a
     * further check.
     */
    private static Bundle getWallpaperPreviewInfo() {
        Bundle bundle = new Bundle();
        String wallpaperThumbnail = null;
        if (WallpaperUtils2.generateExpandFold() || DeviceBox.isPad()) {
            wallpaperThumbnail = getFoldOrPadHomeThumbnail();
        } else {
            wallpaperThumbnail = getNonFoldHomeThumbnail();
        }
        if (!FileUtil2.isFileExists(wallpaperThumbnail)) {
            LogUtil2.warn("SettingsPreviewContentProvider", "getWallpaperThumbnail: thumbnail not exists.");
            wallpaperThumbnail = ThemeConstants.getHomeWallpaperPath();
            boolean isDarkThemeOn = PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp());
            if (isDarkThemeOn) {
                String darkWallpaperPath = ThemeConstants.getHomeDarkWallpaperPath();
                if (FileUtil2.isFileExists(darkWallpaperPath)) {
                    wallpaperThumbnail = darkWallpaperPath;
                }
            }
        }

        bundle.putString("wallpaper_path", wallpaperThumbnail);
        LogUtil2.info("SettingsPreviewContentProvider", "getWallpaperPreviewInfo wallpaperThumbnail is " + wallpaperThumbnail);
        return bundle;
    }

    /**
     * Resets the font to "Default" and reports success under "result_for_install_font". With the
     * font capability enabled, it goes through the plugin: init, queue deletion, apply with
     * resources cleared, then record Default in the settings database and module info. Otherwise
     * it deletes the skin font folder. Settings, module info and configuration are updated only if
     * the folder is then gone.
     */
    private static Bundle setDefaultFont() {
        LogUtil2.info("SettingsPreviewContentProvider", "set default font begin");
        Bundle bundle = new Bundle();
        boolean result = true;
        if (FontResManager.INSTANCE.isCapabilitiesEnabled(ThemeManagerApp.getApp(), "font")) {
            PluginThemeApply pluginThemeApply = new PluginThemeApply(ThemeManagerApp.getApp());
            // A failed plugin init leaves everything untouched and reports false.
            if (pluginThemeApply.init("font")){
                pluginThemeApply.addDeleteFile("Default");
                pluginThemeApply.applyResource(new PluginApplyInfo.Builder().title("Default")
                        .clearResource(true).build());
                ThemeTool.updateFontToSettingsDb("Default");
                ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper", "Default", null);
                LogUtil2.info("SettingsPreviewContentProvider", "set default font success via plugin");
            } else {
                result = false;
            }
        } else {
            File fontFile = new File(ThemeConstants.PATH_DATA_SKIN_FONT);
            FileUtil2.deleteAll(fontFile);
            // Checked after deletion so a partly removed folder reports false and the settings are
            // not changed.
            boolean exists = FileUtil2.isFileExists(fontFile);
            if (!exists) {
                ThemeTool.updateFontToSettingsDb("Default");
                ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper", "Default", null);
                LogUtil2.info("SettingsPreviewContentProvider", "set default font success,updateConfiguration from setDefaultFont");
                // Pushed only in the folder-based path; the plugin path does not call it here.
                ConfigurationUpdater.updateConfiguration(false, 1);
            } else {
                result = false;
            }
        }
        bundle.putBoolean("result_for_install_font", result);
        return bundle;
    }

    /**
     * Fills up to three icon keys. The icon comes from previewPath if present; otherwise it is
     * copied there from defaultPreviewPath. Wi-Fi-only devices use SETTINGS, THEMEMANAGER and
     * GALLERY; others use PHONE, CAMERA and GALLERY. A key is left out when neither file exists or
     * the copy fails.
     */
    private static void setThemeIconsInBundle(Bundle bundle, String previewPath, String defaultPreviewPath) {
        boolean useOnlyWifiParams = IconType.isWifiOnly();
        IconType leftIconType = useOnlyWifiParams ? IconType.SETTINGS : IconType.PHONE;
        IconType middleIconType = useOnlyWifiParams ? IconType.THEMEMANAGER : IconType.CAMERA;
        IconType rightIconType = IconType.GALLERY;

        String leftIconPath = leftIconType.getIconPath(previewPath);
        if (FileUtil2.isFileExists(leftIconPath)) {
            bundle.putString("theme_icon_left", leftIconPath);
        } else {
            String defaultPath = leftIconType.getIconPath(defaultPreviewPath);
            // The copy is tried only when the source exists. The key is added only if copyFile
            // reports success, so receivers must handle missing icon keys.
            if (FileUtil2.isFileExists(defaultPath) && FileUtil2.copyFile(defaultPath, leftIconPath)) {
                bundle.putString("theme_icon_left", leftIconPath);
            }
        }

        String middleIconPath = middleIconType.getIconPath(previewPath);
        if (FileUtil2.isFileExists(middleIconPath)) {
            bundle.putString("theme_icon_middle", middleIconPath);
        } else {
            String defaultMiddlePath = middleIconType.getIconPath(defaultPreviewPath);
            if (FileUtil2.isFileExists(defaultMiddlePath) && FileUtil2.copyFile(defaultMiddlePath, middleIconPath)) {
                bundle.putString("theme_icon_middle", middleIconPath);
            }
        }

        String rightIconPath = rightIconType.getIconPath(previewPath);
        if (FileUtil2.isFileExists(rightIconPath)) {
            bundle.putString("theme_icon_right", rightIconPath);
        } else {
            String defaultRightPath = rightIconType.getIconPath(defaultPreviewPath);
            if (FileUtil2.isFileExists(defaultRightPath) && FileUtil2.copyFile(defaultRightPath, rightIconPath)) {
                bundle.putString("theme_icon_right", rightIconPath);
            }
        }
    }

    /**
     * Starts the theme scan task only when the theme cache folder under the storage path does not
     * exist yet. "scanThemeDone" is set true in both branches, whether or not a scan was started
     * by this call.
     */
    private Bundle startScanThemeService() {
        Bundle bundle = new Bundle();
        String cachePath = KindDispatcher.newBuilder(
            ThemeHelper.getSdcardPath(ThemeManagerApp.getApp(), true)).append(ThemeConstants.PATH_CACHE_THEME)
                .toString();
        LogUtil2.info("SettingsPreviewContentProvider", "run: cachePath==" + cachePath);
        if (!FileUtil2.newFile(cachePath).exists()) {
            LogUtil2.info("SettingsPreviewContentProvider", "run: " + "startScanThemeService");
            ThemeHelper.startScanThemeTask();
        }
        bundle.putBoolean("scanThemeDone", true);
        return bundle;
    }

    /**
     * Dispatches the requested preview method and returns its result.
     *
     * @param method  method
     * @param arg     arg
     * @param extras  extras
     */
    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        long start = System.currentTimeMillis();
        // The superclass result is discarded; only the bundle built below is returned.
        super.call(method, arg, extras);
        Bundle bundle = new Bundle();
        // Reports the cold start keyed as "callingPackage::method", and only when the calling
        // package passes the check.
        if (AppStartupStatics.checkCallingPackage(this, this.getContext())) {
            AppStartupStatics.reportColdStartup(this, getCallingPackage() + "::" + method);
        }
        // Unknown methods fall to default and get an empty Bundle; "icon_preview_info" may return
        // null.
        switch (method) {
            case "theme_preview_info":
                bundle = getThemePreviewInfo();
                break;
            case "wallpaper_preview_info":
                bundle = getWallpaperPreviewInfo();
                break;
            case "icon_preview_info":
                bundle = getIconPreviewInfo();
                break;
            case "unlock_preview_info":
                bundle = getUnlockPreviewInfo();
                break;
            case "ringtone_themes_exist":
                bundle = getRingtoneThemeXml();
                break;
            case "ringtone_themes_info":
                bundle = getRingtoneThemesInfo();
                break;
            case "method_apply_fonts":
                bundle = setDefaultFont();
                break;
            case "start_scan_theme":
                bundle = startScanThemeService();
                break;
            case "unlock_depth_effect_preview_info":
                bundle = getUnlockDepthEffectPreviewInfo();
                break;
            default:
                break;
        }
        LogUtil2.info("SettingsPreviewContentProvider", "call method is " + method + ", time is " + (System.currentTimeMillis() - start) + " ms");
        // Runs after every method, unknown ones included, whenever the font capability is off.
        if (!FontResManager.INSTANCE.isCapabilitiesEnabled(ThemeManagerApp.getApp(), "font")) {
            ThemeHelper.checkSkinFiles(new File(ThemeConstants.PATH_DATA_SKIN_PREVIEW));
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return bundle;
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; every call resolves its data on demand from static helpers and
        // files.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri url, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // No table is exposed; data is available only through call, and the other CRUD methods
        // likewise return null or 0.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri url) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri url, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri url, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri url, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
