package com.hihonor.android.thememanager.common;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.BadParcelableException;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import androidx.annotation.NonNull;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import unnamed.AodUtil;
import unnamed.CollectionUtil;
import unnamed.FileCheckUtil;
import unnamed.LogUtil;
import unnamed.ScreenUtil;
import unnamed.SpUtil;

public class ThemeHelper {
    private static final String NEW_PREVIEW_COVER_UNFOLD = "cover_unfold";

    private static final String TAG = "ThemeHelper";

    private static ThemeInfo cachedThemeInfo;

    /**
     * Only URLs containing "cover_unfold" are considered. Returns null when the theme has no
     * online previews or none match. The theme itself must not be null.
     */
    public static String getFirstFilteredPreview(ThemeInfo theme) {
        if (CollectionUtil.isEmpty(theme.onlinePreviewUrls)) {
            return null;
        }
        ArrayList<String> newTheme5PreviewList = new ArrayList<>();
        for (String previewURL : theme.onlinePreviewUrls) {
            if (previewURL.contains(NEW_PREVIEW_COVER_UNFOLD)) {
                newTheme5PreviewList.add(previewURL);
            }
        }
        ArrayList<String> dynamicImageList = new ArrayList<>();
        ArrayList<String> previewImageList = new ArrayList<>();
        ArrayList<String> previewDarkImageList = new ArrayList<>();
        for (String previewURL : newTheme5PreviewList) {
            // A URL counts as dynamic only when the preference is on (it defaults to true), the
            // URL is a dynamic preview, and AOD previews are not shielded for this type. Otherwise
            // it falls through to the dark and plain checks.
            if (SpUtil.getBoolean("NOT_SHOW_THEME_GIF", true) && ThemeConstants.dynamicPreviewPic(previewURL)
                    && !AodUtil.shieldAodPreview(theme.getRescType(), theme.getAodType())) {
                dynamicImageList.add(previewURL);
                continue;
            }
            if (previewURL.contains("_dark")) {
                previewDarkImageList.add(previewURL);
                continue;
            }
            previewImageList.add(previewURL);
        }
        // plain previews first, then dark ones, dynamic ones last
        ArrayList<String> firstThemePreviewList = new ArrayList<>();
        firstThemePreviewList.addAll(previewImageList);
        firstThemePreviewList.addAll(previewDarkImageList);
        firstThemePreviewList.addAll(dynamicImageList);
        if (!firstThemePreviewList.isEmpty()) {
            return firstThemePreviewList.get(0);
        }
        return null;
    }

    /**
     * Returns {0, 0} when the display service or the chosen display is unavailable. Real metrics
     * are used, so the size is the full panel rather than the app window.
     */
    public static int[] getFoldScreenWH(int foldStatus) {
        int[] wh = {0, 0};
        LogUtil.info("ThemeHelper", "getFoldScreenWH foldStatus = " + foldStatus);
        Context context = ThemeManagerApp.getApp();
        Object object = context.getSystemService("display");
        if (!(object instanceof DisplayManager)) {
            return wh;
        }
        DisplayManager displayManager = (DisplayManager) object;
        // Display 0 is used when foldStatus matches the current display mode. Any other status
        // uses display 1.
        Display display = foldStatus == HwFoldScreenManagerEx.getDisplayMode() ? displayManager.getDisplay(0)
                : displayManager.getDisplay(1);
        if (display == null) {
            return wh;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        wh[0] = outMetrics.widthPixels;
        wh[1] = outMetrics.heightPixels;
        LogUtil.info("ThemeHelper", "getFoldScreenWH foldStateWidth = " + wh[0] + "\uff0cfoldStateHeight = " + wh[1]);
        return wh;
    }

    public static int getFontPaginationLength() {
        Context mContext = ThemeManagerApp.getApp();
        if (mContext == null) {
            return 14;
        }
        // The value 14 is used unless orientation is supported or tahitiNotSupportLand holds. Only
        // then is the resource value read.
        return !isSupportOrientation(mContext) && !tahitiNotSupportLand(mContext) ? 14 : mContext.getResources().getInteger(R.integer.font_pagination_length);
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm:ss". Any parse or pattern failure is logged and
     * returns an empty string, never null.
     */
    public static String getFormatDate(String date, String pattern) {
        String dateFormat = "";
        try {
            Date datePa;
            SimpleDateFormat sdfPa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            datePa = sdfPa.parse(date);
            SimpleDateFormat sdfFo = new SimpleDateFormat(pattern);
            dateFormat = sdfFo.format(datePa);
        } catch (Exception e) {
            LogUtil.warn(TAG, "formatDate error " + date);
        }
        return dateFormat;
    }

    /**
     * Treats date as epoch milliseconds and formats it in the device's default time zone as
     * "yyyy.MM.dd".
     */
    public static String getFormatTimeZoneDate(long date) {
        String dateFormat = "";
        try {
            Date datePa = new Date();
            datePa.setTime(date);

            SimpleDateFormat sdfFo = new SimpleDateFormat("yyyy.MM.dd");
            sdfFo.setTimeZone(TimeZone.getDefault());
            dateFormat = sdfFo.format(datePa);
        } catch (Exception e) {
            LogUtil.error(TAG, "formatDate error " + date);
        }
        return dateFormat;
    }

    public static String getFormatVipTime(String date) {
        return getFormatDate(date, "yyyy.MM.dd");
    }

    public static String getFormattedDirectoryPath(String direcotry) {
        if (!TextUtils.isEmpty(direcotry) && direcotry.endsWith(File.separator)) {
            LogUtil.error(TAG, "getFormattedDirectoryPath fail");
            return direcotry;
        }
        return direcotry + File.separator;
    }

    public static android.view.WindowManager.LayoutParams getFullScreenParams() {
        android.view.WindowManager.LayoutParams attrs = new android.view.WindowManager.LayoutParams();
        final int flags = android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
                | android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // OR-ing keeps any flags the default LayoutParams already carry.
        attrs.flags |= flags;
        return attrs;
    }

    public static String getHnSystemexSettingsWithDefault(ContentResolver cr, String name, String def) {
        // Only a null value maps to def. Unlike getHwSystemSettingsWithDefault, a
        // SecurityException is not caught here.
        String val = Settings.System.getString(cr, name);
        return val == null ? def : val;
    }

    /**
     * Prefers the sdcard overlay copy over the installed one, but only when the theme supports
     * user customization.
     */
    public static String getHomeWallpaperPath(ThemeInfo theme) {
        String sdcardOverlayWallpaperPath = theme.getSdcardOverlayWallpaperPath();
        String dest;
        // The dark wallpaper is chosen only when the theme marks wallpaperDark as "true" and power
        // theme is on.
        if ("true".equals(theme.wallpaperDark) && PowerThemeUtil.isPowerThemeOn(ThemeManagerApp.getApp())) {
            dest = theme.getWallpaperInstalledPath() + "home_dark_wallpaper_0.jpg";
            if (theme.getSupportUserCustom()
                    && FileUtil.isFileExists(sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.jpg")) {
                LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_DARK_HOMEWALLPAPER_NAME exist");
                dest = sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.jpg";
            }
            // If the JPG path chosen so far does not exist, the PNG name is tried instead. The
            // sdcard overlay still wins when custom overlays are supported. The PNG path is
            // returned even if that file is missing too.
            if (!FileCheckUtil.isExist(dest)) {
                dest = theme.getWallpaperInstalledPath() + "home_dark_wallpaper_0.png";
                if (theme.getSupportUserCustom()
                        && FileUtil.isFileExists(sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.png")) {
                    LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_DARK_HOMEWALLPAPER_NAME_PNG exist");
                    dest = sdcardOverlayWallpaperPath + "home_dark_wallpaper_0.png";
                }
            }
        } else {
            dest = theme.getWallpaperInstalledPath() + "home_wallpaper_0.jpg";
            if (theme.getSupportUserCustom()
                    && FileUtil.isFileExists(sdcardOverlayWallpaperPath + "home_wallpaper_0.jpg")) {
                LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_HOMEWALLPAPER_NAME exist");
                dest = sdcardOverlayWallpaperPath + "home_wallpaper_0.jpg";
            }
            if (!FileCheckUtil.isExist(dest)) {
                dest = theme.getWallpaperInstalledPath() + "home_wallpaper_0.png";
                if (theme.getSupportUserCustom()
                        && FileUtil.isFileExists(sdcardOverlayWallpaperPath + "home_wallpaper_0.png")) {
                    LogUtil.info(TAG, "getHomeWallpaperPath sdcard overlay CURRENT_HOMEWALLPAPER_NAME_PNG exist");
                    dest = sdcardOverlayWallpaperPath + "home_wallpaper_0.png";
                }
            }
        }
        return dest;
    }

    /**
     * Falls back to "3.0" when no default theme can be resolved.
     */
    public static String getHwDefThemeVersion() {
        ItemInfo defaultThemeInfo = getDefaultThemeByColors(ThemeManagerApp.getApp());

        if (defaultThemeInfo == null) {
            LogUtil.error(TAG, "getHwDefThemeVersion fail --> defaultThemeInfo is null");
            return "3.0";
        }
        String version = defaultThemeInfo.version;
        if (!TextUtils.isEmpty(version)) {
            // Keeps only the first two dot-separated parts, so "10.0.1" becomes "10.0". A
            // single-part version, an empty version or a null version is returned as it is.
            String[] versions = version.split("\\.");
            if (versions.length >= 2) {
                version = versions[0] + "." + versions[1];
            }
        }
        return version;
    }

    public static int getHwSystemSettingInt(ContentResolver cr, String name, int def) {
        int val = -1;
        try {
            val = Settings.System.getInt(cr, name, def);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getHwSystemSettingInt causeException : " + LogUtil.printException(e));
        }
        return val;
    }

    public static String getHwSystemSettingsWithDefault(ContentResolver cr, String name, String def) {
        String val;
        try {
            val = Settings.System.getString(cr, name);
            // def is returned both when the setting is absent and when reading it is denied.
            val = val == null ? def : val;
        } catch (SecurityException e) {
            val = def;
            LogUtil.error(TAG, "SecurityException in getHwSystemSettingsWithDefault");
        }
        return val;
    }

    public static String getIconHorizontalPreview(String localPath, String onlineImgUrl) {
        List<String> iconHorizontalPreviewPriorityList = PreviewImgConstants.getIconHorizontalPreviewPriority();
        return updatePriorityPreview(iconHorizontalPreviewPriorityList, localPath, onlineImgUrl);
    }

    public static String getIconSquarePreview(String localPath, String onlineImgUrl) {
        List<String> iconSquarePreviewPriorityList = PreviewImgConstants.getIconSquarePreviewPriority();
        return updatePriorityPreview(iconSquarePreviewPriorityList, localPath, onlineImgUrl);
    }

    public static String getInnerSdcardPath(Context context) {
        return getDownloadPath(context);
    }

    public static int getIntentFrom(SafeIntent intent, String fromFlag) {
        if (intent == null) {
            LogUtil.error(TAG, "getIntentFrom fail --> intent is null");
            return -1;
        }

        // The action takes precedence over the flag extra. The result is 3 when an action is
        // present, 1 when the flag extra is true, and 2 otherwise. It stays -1 on a null intent or
        // when reading the extras throws.
        int intentFrom = -1;
        try {
            if (!TextUtils.isEmpty(intent.getAction())) {
                intentFrom = 3;
            } else if (!TextUtils.isEmpty(fromFlag) && intent.getBooleanExtra(fromFlag, false)) {
                intentFrom = 1;
            } else {
                intentFrom = 2;
            }
        } catch (BadParcelableException ex) {
            LogUtil.error(TAG, "ThemeHelper BadParcelableException");
        } catch (Exception ex) {
            LogUtil.error(TAG, "ThemeHelper Exception");
        }
        return intentFrom;
    }

    public static ItemInfo getItemInfo(DownloadInfo downloadInfo) {
        ItemInfo theme = new ItemInfo();
        // A null download yields a blank ItemInfo rather than null.
        if (downloadInfo == null) {
            LogUtil.error(TAG, "getItemInfo fail --> downloadInfo is null");
            return theme;
        }

        theme.serviceId = downloadInfo.serviceId;
        theme.packageName = downloadInfo.packageName;
        theme.status = downloadInfo.status;
        theme.setRescType(downloadInfo.type);
        if (downloadInfo.isTrialItem()) {
            theme.setTrialDownloaded();
        } else {
            theme.setDownloaded();
        }

        try {
            // The size goes through the text form of totalSize, so a value that is not a valid int
            // leaves size at its default.
            theme.size = Integer.parseInt(String.valueOf(downloadInfo.totalSize));
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "getThemeInfo NumberFormatException");
        }

        theme.hashCodeValue = downloadInfo.hashCodeValue;
        theme.designer = downloadInfo.designer;
        theme.price = downloadInfo.originPrice;
        theme.packagePath = downloadInfo.filePath;
        theme.resId = downloadInfo.hitopId;
        theme.title = downloadInfo.title;
        theme.version = downloadInfo.version;
        theme.actualPrice = downloadInfo.price;
        theme.onlineResType = downloadInfo.onlineResType;
        theme.cnTitle = downloadInfo.cnTitle;
        theme.downloadUrl = downloadInfo.uri;
        theme.setSubType(downloadInfo.getSubType());
        theme.setAlgoId(downloadInfo.getAlgoId());
        theme.setResRecommendType(downloadInfo.getResRecommendType());
        return theme;
    }

    public static int getLinkColorAttr(Context context, int defaultColorId) {
        // With no context, the default color is read from the application's resources instead.
        if (context == null) {
            LogUtil.error(TAG, "getLinkColorAttr fail --> context is null");
            return ThemeManagerApp.getApp().getResources().getColor(defaultColorId);
        }

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorLink, typedValue, true);
        // A resolved value of 0 is treated as unresolved, so a link color of fully transparent
        // black also falls back to defaultColorId.
        if (typedValue.data != 0) {
            return typedValue.data;
        }
        return context.getResources().getColor(defaultColorId);
    }

    public static int getLiveWallpaperPaginationLength() {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return 12;
        }

        // The resource value is read only when orientation is supported. Otherwise the value is
        // 12, which is also returned without an application context.
        return isSupportOrientation(context) ? context.getResources()
                .getInteger(R.integer.livewallpaper_pagination_length) : 12;
    }

    public static int getLiveWallpaperPerLine(Context context) {
        if (context != null) {
            return context.getResources().getInteger(R.integer.livewallpaper_per_line);
        }
        return 3;
    }

    private static String getLocalPath(ThemeInfo theme) {
        String coverPath = theme.getCoverPath();
        // Falls back to oldCoverPathUpdate when the cover path is empty or the file is gone.
        // getCoverPath must not return null here.
        if (coverPath.isEmpty() || !FileCheckUtil.isExist(coverPath)) {
            return theme.oldCoverPathUpdate;
        }
        return coverPath;
    }

    /**
     * Returns only installed themes with rescType 1, with at most one entry per equal theme. A
     * null install list is treated as empty.
     */
    public static List<ThemeInfo> getLocalTheme(Context context) {
        List<ThemeInfo> themeInstallInfo = ThemeInfo.getThemeInstallInfo(context);
        List<ThemeInfo> outSdTmpList = themeInstallInfo;
        if (outSdTmpList == null) {
            outSdTmpList = new ArrayList<>(10);
        }
        filterExternalTheme(outSdTmpList);

        List<ThemeInfo> publicInfoList = new ArrayList<>(10);
        for (int i = 0; i < outSdTmpList.size(); i++) {
            ThemeInfo themeInfo = outSdTmpList.get(i);
            if (themeInfo.getRescType() != 1) {
                continue;
            }

            int index = publicInfoList.indexOf(themeInfo);
            if (index != -1) {
                ThemeInfo existThemeInfo = publicInfoList.get(index);
                // A negative result means the new entry wins, so the older one is removed and the
                // new one is appended at the end. Zero or positive keeps the entry already in the
                // list. Duplicates are found through indexOf, so equals decides what counts as the
                // same theme.
                int priority = ResInitHelper.INSTANCE.prepareInfoVersion(existThemeInfo, themeInfo, 3);
                if (priority >= 0) {
                    continue;
                }
                publicInfoList.remove(existThemeInfo);
            }
            publicInfoList.add(themeInfo);
        }
        return publicInfoList;
    }

    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        if (context == null) {
            LogUtil.error(TAG, " getNavigationBarHeight context is null!");
            return height;
        }
        // Looks up the framework dimension by name. Returns 0 when no such resource exists or the
        // context is null.
        final int resourceId = context.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * On pads, the preview file name follows the current orientation in both directions. Other
     * devices and a null path are returned unchanged.
     */
    public static String getNewPreviewPath(String path) {
        if (DeviceBox.isPad()) {
            if (ScreenUtil.isLandMode()) {
                // The contains check stops a path that is already landscape from turning into
                // "/preview_land_land_", because "/preview_" is also a prefix of "/preview_land_".
                if (path != null && !path.contains(ThemeConstants.SLASH + "preview_land_")) {
                    path = path.replace(ThemeConstants.SLASH + "preview_", ThemeConstants.SLASH + "preview_land_");
                }
            } else if (path != null && path.contains(ThemeConstants.SLASH + "preview_land_")) {
                path = path.replace(ThemeConstants.SLASH + "preview_land_", ThemeConstants.SLASH + "preview_");
            }
        }
        return path;
    }

    public static int getNormalDialogThemeId() {
        return 33947691;
    }

    public static String getNormalItemPath() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(ThemeConstants.DIR_HWTHEMES).append(File.separator);
        return pathBuilder.toString();
    }

    public static int getNotchInfos(Context context) {
        int height = 0;
        if (context == null) {
            LogUtil.error(TAG, " getNotchInfos context is null !");
            return height;
        }
        // Reads the framework status bar height by name. Returns 0 when the resource is missing or
        // the context is null.
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Always returns a list, never null, even when the storage service or volume list is
     * unavailable.
     */
    public static List<String> getOuterSDPaths(@NonNull Context context) {
        List<String> outerSdPaths = new ArrayList<String>();
        if (context == null) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> context is null");
            return outerSdPaths;
        }

        Object storageManagerObj = context.getSystemService(Context.STORAGE_SERVICE);
        if (!(storageManagerObj instanceof StorageManager)) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> storageManagerObj is not StorageManager");
            return new ArrayList<>();
        }

        StorageManager storageManager = (StorageManager) storageManagerObj;
        String innerSDCardPath = getInnerSdcardPath(context);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);
        if (volumes == null) {
            LogUtil.error(TAG, "getOuterSDPaths fail --> volumes is null");
            return new ArrayList<>();
        }
        for (int i = 0; i < volumes.length; i++) {
            String path = StorageVolumeEx.getPath(volumes[i]);
            if (path == null || path.length() <= 0) {
                continue;
            }
            if (path.endsWith(File.separator)) {
                continue;
            }
            path = path + File.separator;

            // Skips every volume whose path is a prefix of the inner storage path, which excludes
            // the inner volume itself. It also skips volumes that fail the path check. When the
            // inner path is null, nothing is returned.
            if (innerSDCardPath == null || innerSDCardPath.startsWith(path) || !checkPathSecurity(path)) {
                continue;
            }
            outerSdPaths.add(path);
        }

        return outerSdPaths;
    }

    public static String getOuterSdcardPath(Context context) {
        return getDownloadPath(context);
    }

    public static String getPayedItemPath() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory()).append(File.separator)
                .append(ThemeConstants.DIR_HWTHEMES).append(File.separator).append(".payed").append(File.separator);
        return pathBuilder.toString();
    }

    public static List<ThemeInfo> getPresetThemes(Context context) {
        List<ThemeInfo> presetThemes = new ArrayList<ThemeInfo>(10);
        if (context == null) {
            return presetThemes;
        }

        List<ThemeInfo> localThemes = getLocalTheme(context);
        // The cast is sound because getLocalTheme returns only ThemeInfo items.
        for (ItemInfo info : localThemes) {
            if (info.isPresetItem()) {
                presetThemes.add((ThemeInfo) info);
            }
        }

        LogUtil.info(TAG, "getPresetThemes() -> infoSize:" + presetThemes.size());

        return presetThemes;
    }

    public static List<ThemeInfo> getPresetThemesByTitle(Context context, String title) {
        List<ThemeInfo> presetThemes = new ArrayList<ThemeInfo>(10);
        if (context == null) {
            return presetThemes;
        }

        List<ThemeInfo> localThemes = ThemeInfo.getThemeByTitle(context, title);
        // Callers must handle both results: a null context yields an empty list, but a failed
        // title lookup yields null.
        if (localThemes == null) {
            return null;
        }
        for (ItemInfo info : localThemes) {
            if (info.isPresetItem()) {
                presetThemes.add((ThemeInfo) info);
            }
        }

        LogUtil.info(TAG, "getPresetThemesByTitle() -> infoSize:" + presetThemes.size());

        return presetThemes;
    }

    /**
     * Mode 0 gives the panel density: real_lcd_density, then lcd_density, then 0. Any other mode
     * gives the persisted user density, falling back to the panel density.
     */
    public static int getRelDpiOrSrcDpi(int mode) {
        int dpiSrc = SystemPropertiesEx.getInt("ro.sf.real_lcd_density",
                SystemPropertiesEx.getInt("ro.sf.lcd_density", 0));
        int dpiRel = SystemPropertiesEx.getInt("persist.sys.dpi", dpiSrc);

        int dpi;
        if (mode == 0) {
            dpi = dpiSrc;
        } else {
            dpi = dpiRel;
        }

        return dpi;
    }

    /**
     * A mapped theme is written to "hn_def_theme" and returned only if its file exists. Every
     * other outcome returns the backup default path. Returns null only when the context is null.
     */
    public static String getRestDefaultTheme(@NonNull Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getRestDefaultTheme fail --> context is null");
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        String hnDefTheme = getHnSystemexSettingsWithDefault(cr, "colorsThemes", "");

        String backDefTheme = getDefaultThememPath(cr);

        if (TextUtils.isEmpty(hnDefTheme)) {
            LogUtil.warn(TAG, "colors and themes is empty!");
            return backDefTheme;
        }

        // Expects "color,path;color,path". Keys are lower-cased with Locale.US so matching ignores
        // case. Pieces without exactly two fields, or with an empty color, are skipped.
        String[] pairsWithColor = hnDefTheme.split(";");
        Map<String, String> colorAndTheme = new HashMap<>();
        for (String pairStr : pairsWithColor) {
            String[] pairs = pairStr.split(",");
            if (pairs.length == 2 && !pairs[0].isEmpty()) {
                colorAndTheme.put(pairs[0].toLowerCase(Locale.US), pairs[1]);
            } else {
                LogUtil.warn(TAG, "invalid color and theme : " + pairStr);
            }
        }
        if (colorAndTheme.isEmpty()) {
            LogUtil.warn(TAG, "has no valid color-theme!");
            return backDefTheme;
        }
        String ddrReclabledvalue = SystemPropertiesEx.get("ro.config.devicecolor");
        String backColor = SystemPropertiesEx.get("ro.config.backcolor");
        if (ddrReclabledvalue != null) {
            String defaultTheme = colorAndTheme.get(ddrReclabledvalue.toLowerCase(Locale.US));
            if (FileUtil.isFileExists(defaultTheme)) {
                setHwSystemSettings(context.getContentResolver(), "hn_def_theme", defaultTheme);
                return defaultTheme;
            } else if (defaultTheme == null && backColor != null && !backColor.isEmpty()) {

                // deal if support back color
                defaultTheme =
                        colorAndTheme.get((ddrReclabledvalue + "+" + backColor).toLowerCase(Locale.US));
                if (FileUtil.isFileExists(defaultTheme)) {
                    setHwSystemSettings(context.getContentResolver(), "hn_def_theme", defaultTheme);
                    return defaultTheme;
                }
            }
        }
        return backDefTheme;
    }

    private static List<String> getScanPath(Context context) {
        List<String> scanPaths = new ArrayList<String>();
        if (context == null) {
            LogUtil.error(TAG, "getScanPath fail for context is null");
            return scanPaths;
        }

        List<StorageVolume> volumes = getThemeStorageVolume(context);
        // With no storage volumes, the list stays empty even when a download path exists.
        if (volumes.size() == 0) {
            LogUtil.error(TAG, "getScanPath fail for volumes is empty");
            return scanPaths;
        }

        String downloadPath = getDownloadPath(context);
        if (!TextUtils.isEmpty(downloadPath)) {
            // scan internel sdcard external sdcard otg
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES);
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES + File.separator + "DiyTheme");
            scanPaths.add(downloadPath + ThemeConstants.DIR_HWTHEMES + File.separator + ".payed");
        }

        scanPaths.addAll(getDecryptThemePathList());
        // A RuntimeException here is only logged, so the decrypt paths before and the default
        // theme paths after still get scanned.
        try {
            scanPaths.add(externalThemePath(context));
        } catch (RuntimeException localRuntimeException) {
            LogUtil.error(TAG, "getScanPath : getexternalTheme causeError " + localRuntimeException.getMessage());
        }
        scanPaths.addAll(getDefaultThemePathList());
        return scanPaths;
    }

    public static int[] getScreenFixedWidthAndHeight() {
        int[] fixedScreenWH = {0, 0};
        Context context = ThemeManagerApp.getApp();
        // Returns {0, 0} when the window service is not a WindowManager.
        Object windowObject = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(windowObject instanceof android.view.WindowManager)) {
            return fixedScreenWH;
        }
        android.view.WindowManager wm = (android.view.WindowManager) windowObject;
        fixedScreenWH[0] = wm.getDefaultDisplay().getWidth();
        fixedScreenWH[1] = wm.getDefaultDisplay().getHeight();
        return fixedScreenWH;
    }

    /**
     * Returns 0 when num is 0 or either screen dimension is 0, which also avoids dividing by zero
     * below.
     */
    private static int getHeightWithNoPermission(int num) {
        if (num == 0) {
            LogUtil.error(TAG, "getHeightWithNoPermission actualWidth is 0");
            return 0;
        }
        int[] widthHeight = getScreenWH();
        int screenWidth = widthHeight[0];
        int screenHeight = widthHeight[1];
        if (screenWidth == 0 || screenHeight == 0) {
            LogUtil.error(TAG, "getHeightWithNoPermission screenWidth or screenHeight is 0");
            return 0;
        }
        int finalHeight;
        // Integer division truncates the ratio. For 2400x1080 in portrait, the ratio is 2 (not
        // 2.22), so num 500 gives 1000. For 1080x2400 in landscape, num 500 gives 250.
        if (screenWidth > screenHeight) {
            int ratio = screenWidth / screenHeight;
            finalHeight = num / ratio;
        } else {
            int ratio = screenHeight / screenWidth;
            finalHeight = ratio * num;
        }
        return finalHeight;
    }

    private static String getPath(String dir) {
        return "" + dir;
    }
}
