package com.hihonor.android.thememanager.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

import unnamed.ShellUtils;
import unnamed.FileUtils2;
import unnamed.StringBuilderHelper;
import unnamed.CollectionUtils;
import unnamed.DisplayHelper;
import unnamed.DispatchAdapter;
import unnamed.CommonHelper;
import unnamed.ComponentAdapter;
import unnamed.RingtoneThemeHelper;
import unnamed.LogUtil2;
import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;
import unnamed.LogHelper;
import unnamed.MathUtils3;
import unnamed.ExceptionLogger2;
import unnamed.DirUtils;
import unnamed.AodSettings;
import unnamed.MultiFunctionAdapter;
import unnamed.ModuleInfoHelper;
import unnamed.ErrorLogger4;

/**
 * A theme record stored through CONTENT_URI. convertToValues puts several fields into spare
 * columns: screenSupportedType in spare_one, the sub type in spare_two, productId in spare_three
 * and allDiyModule in spare_four.
 */
public class ThemeInfo extends ItemInfo {
    /**
     * Single rows are addressed by appending the row id, as deleteThemeInfo does.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.hihonor.android.thememanager"
                    + ".ContentProvider/themeInfo");

    public List<String> onlinePreviewUrls;

    public int onlineThemeAccountflag;

    public String font;

    public String fontCN;

    public String transition;

    public String fontIcon;

    public int orderKey;

    public String screen;

    public String screenSupportedType;

    public String osversion;

    public String iconShow;

    public String iconPreview;

    public String iconTitle;

    private boolean isDepthTheme;

    private String mashupRequire;

    private String isSupportUserCustom;

    private boolean isCurrentFoldExpandsPreView;

    // 可DIY模块
    private String allDiyModule;

    private String aodType;

    private String livePackageName;

    private String liveMinVersion;

    private String liveTitle;

    private int containWidget;

    private String widgetInfoStr;

    private String previewPendantUrl;

    private String previewFrameUrl;

    private String OSTipClassName;

    private String extra;

    private String homeDeepLink;

    private String hntShare;

    private String productId;

    private LocalType mLocalType;

    private List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList;

    /**
     * 若存在定制壁纸，则将其设为桌面壁纸并更新壁纸模块信息
     *
     * @param info 主题信息
     * @param skinPath 皮肤目录，为空时使用默认目录
     */
    public static void useCustPaperAndUpateDB(ThemeInfo info, String skinPath) {
        if (info == null) {
            return;
        }
        // Nothing changes unless the custom wallpaper file exists.
        if (CommonUtils2.isFileExist("/data/cust/wallpaper/wallpaper1.jpg")) {
            StringBuilder wallpaperDir = new StringBuilder();
            if (TextUtils.isEmpty(skinPath)) {
                wallpaperDir.append(ThemeConstants.PATH_DATASKIN_WALLPAPER);
            } else {
                // The unlock path below is built by plain concatenation, so skinPath is expected
                // to end with a separator. Example: "/x/skin/" gives
                // "/x/skin/wallpaper/unlock_wallpaper_0.jpg".
                wallpaperDir.append(CommonUtils2.concatToBuilder(skinPath, "wallpaper").append(File.separator)
                        .toString());
            }
            File dir = new File(wallpaperDir.toString());
            if (!dir.exists()) {
                // mkdir creates only the last directory level. Its result is logged, not acted on.
                ErrorLogger4.logWithBoolean(" ApplyTheme ", "ThemeInfo_TAG", dir.mkdir());
            }
            ShellUtils.cp("root", "/data/cust/wallpaper/wallpaper1.jpg", ThemeConstants.getHomeWallpaperPath());
            StringBuilder unlockPath = new StringBuilder();
            if (TextUtils.isEmpty(skinPath)) {
                unlockPath.append(ThemeConstants.UNLOCK_WALLPAPER_DTAT_FILE);
            } else {
                unlockPath.append(skinPath + "wallpaper/unlock_wallpaper_0.jpg");
            }
            File unlockFile = new File(unlockPath.toString());
            if (unlockFile.exists()) {
                ErrorLogger4.logWithBoolean("LocalThemePreviewActivity ", "ThemeInfo_TAG", unlockFile.delete());
            }
            String title = info.getTitle();
            String cnTitle = info.getCNTitle();
            // Home and lock module info both point at the same custom image.
            ModuleInfoHelper.updateHomeWallpaperModuleInfo("/data/cust/wallpaper/wallpaper1.jpg", title, cnTitle);
            ModuleInfoHelper.updateLockWallpaperModuleInfo("/data/cust/wallpaper/wallpaper1.jpg", title, cnTitle);
        }
    }

    public void buildThemeWidgetInfo() {
        // Only sub types 0 and 90 carry theme widgets. Others keep their previous widget fields.
        if (getSubType() != 0 && getSubType() != 90) {
            return;
        }
        final String path = getCacheWidgetBasePath();
        List<WidgetInfoEntity> list = ThemeWidgetUtil.INSTANCE.buildThemeWidgetInfo(path, this);
        int containWidget = list.size() == 0 ? 0 : 1; // 0: 不含 widget, 1: 含 widget
        String widgetInfoStr = GsonUtils.toJson(list);
        MultiFunctionAdapter.logWithInt(containWidget, "buildThemeWidgetInfo --- widgetInfoStr: ", widgetInfoStr,
                ", containWidget: ", "ThemeInfo_TAG");
        setWidgetInfoStr(widgetInfoStr);
        setContainWidget(containWidget);
    }

    @Override
    public ContentValues convertToValues() {
        ContentValues values = super.convertToValues();
        values.put("screen", screen);
        values.put("os_version", osversion);
        values.put("font", font);
        values.put("cn_font", fontCN);
        values.put("transition", transition);
        values.put("order_key", orderKey);
        values.put("spare_two", getSubType());
        values.put("spare_one", screenSupportedType);
        values.put("extra", extra);
        values.put("widgetInfo", widgetInfoStr);
        values.put("containWidget", containWidget);
        values.put("aodType", aodType);
        values.put("spare_four", allDiyModule);
        values.put("time_limit_incentive_info", GsonUtils.toJson(timeLimitIncentiveInfo));
        values.put("isSupportUserCustom", isSupportUserCustom);
        // Stored in seconds and narrowed to int. For example 1,700,000,000,000 ms becomes
        // 1,700,000,000 s, which is below the int limit of 2,147,483,647.
        values.put("modify_time", MathUtils3.safeLongToInt(System.currentTimeMillis() / 1000L));
        values.put("spare_three", productId);
        return values;
    }

    public void copy(ThemeInfo item) {
        if (item == null) {
            return;
        }
        super.copy(item);
        screen = item.screen;
        osversion = item.osversion;
        font = item.font;
        fontCN = item.fontCN;
        // extra is overwritten only when the source has one, so a source without extra keeps the
        // local value. Every other field is copied as is, nulls included.
        if (!TextUtils.isEmpty(item.extra)) {
            extra = item.extra;
        }
        transition = item.transition;
        onlineThemeAccountflag = item.onlineThemeAccountflag;
        orderKey = item.orderKey;
        // This assigns the same list reference, so both objects then share one list.
        onlinePreviewUrls = item.onlinePreviewUrls;
    }

    /**
     * Removes the backup AOD only when AOD refresh is supported, this item is an AOD (sub type 3),
     * it is not the current AOD, and it is the current backup AOD. The order of the checks keeps
     * an AOD that is in use.
     */
    public void deleteDataByCurrentBackupAod() {
        if (!AodSettings.isSettingAodSupportRefresh()) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod setting aod version less");
            return;
        }
        if (getSubType() != 3) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod resource is not aod");
            return;
        }
        ModuleInfo currentAodModule = ModuleInfoHelper.queryCurrentUse("aod");
        if (isCurrentAod(this, currentAodModule)) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod current aod useful");
            return;
        }
        ModuleInfo backAodModule = ModuleInfoHelper.queryCurrentUse("backup_aod");
        if (!isCurrentAod(this, backAodModule)) {
            LogUtil2.info("ThemeInfo_TAG", "deleteDataByCurrentBackupAod current aod is not backup");
            return;
        }
        // 删除兜底aod
        boolean isDeleteSuccess = FileUtil2.deleteFile(AodSettings.getDataSkinAod());
        // The delete broadcast is sent whether or not the file deletion succeeded. The result is
        // only logged.
        AodSettings.startAodService("com.hihonor.aod.action.AOD_THEME_DELETE", title, cnTitle, hashCodeValue, 1,
                aodModeSupported);
        ExceptionLogger2.logWithBoolean("deleteDataByCurrentBackupAod deleteFile: ", "ThemeInfo_TAG",
                isDeleteSuccess);
    }

    /**
     * 删除数据库中的本条主题记录
     *
     * @param context 上下文
     * @return delete ThemeInfo boolean
     */
    public boolean deleteThemeInfo(Context context) {
        // Returns false only when there is no row id or no context. Once the delete has been
        // attempted it returns true, even when the delete threw, because every exception is logged
        // and swallowed.
        if (id == 0 || context == null) {
            return false;
        }
        final Uri uri = ContentUris.withAppendedId(CONTENT_URI, id);
        // SQLiteException extends SQLException, so it has to be caught first. Exception must stay
        // last, or the narrower catches would not compile.
        try {
            context.getContentResolver().delete(
                    uri,
                    "",
                    null);
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("ThemeInfo_TAG", "deleteThemeInfo Exception");
        }
        return true;
    }

    /**
     * Sub types must match first. Then the ItemInfo equality is tried. Then a positive serviceId
     * alone decides, so two records with serviceId 5 are equal whatever their titles. Otherwise
     * title and designer decide.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ThemeInfo)) {
            return false;
        }
        ThemeInfo item = (ThemeInfo) obj;
        if (item.getSubType() != getSubType()) {
            return false;
        }
        if (super.equals(obj)) {
            return true;
        }
        if (serviceId > 0) {
            return serviceId == item.serviceId;
        }

        return TextUtils.equals(title, item.getTitle()) && TextUtils.equals(designer, item.designer);
    }

    /**
     * getAllDiyModule
     *
     * @return all diy allDiyModule
     */
    public String getAllDiyModule() {
        return allDiyModule;
    }

    /**
     * getAodType
     *
     * @return aod type
     */
    public String getAodType() {
        return aodType;
    }

    /**
     * getBriefInfo
     *
     * @return briefInfo
     */
    public String getBriefInfo() {
        return briefInfo;
    }

    /**
     * getCNTitle
     *
     * @return cnTitle
     */
    public String getCNTitle() {
        return cnTitle;
    }

    /**
     * getCacheInstalledPath
     *
     * @return cache installed path
     */
    public String getCacheInstalledPath() {
        // A non-preset path is the inner sdcard path plus the theme cache directory plus
        // packageName plus a slash. If the security check fails it becomes "". Callers that append
        // to it then get a relative path, for example getPreviewInstalledPath gives "preview/".
        if (getSubType() == 0) {
            checkThemeFileName();
        }
        String path = "";
        if (isPresetItem()) {
            path = sdcardCacheInstallPath();
        } else {
            path = StringBuilderHelper.newBuilder(ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()))
                    .append(ThemeConstants.PATH_CACHE_THEME)
                    .append(packageName)
                    .append(ThemeConstants.SLASH)
                    .toString();
            if (!ThemeHelper.checkPathSecurity(path)) {
                ErrorLogger4.logWithValue("getCacheInstalledPath security check failed, path: ", path,
                        "ThemeInfo_TAG");
                path = "";
            }
        }
        return path;
    }

    public String getCacheWidgetBasePath() {
        final String path = getCacheInstalledPath();
        LogHelper.logWithValue("getCacheWidgetBasePath path: ", path, "ThemeInfo_TAG");
        // An empty install path yields "" instead of a relative "theme-widget".
        if (path == null || path.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String cacheWidgetBasePath = path.endsWith(separator) ? path : CommonHelper.concat(path, separator);
        // Example: "/sd/cache/pkg/" gives "/sd/cache/pkg/theme-widget". The preview path below
        // adds "/preview" to that.
        cacheWidgetBasePath = CommonHelper.concat(cacheWidgetBasePath, "theme-widget");
        return cacheWidgetBasePath;
    }

    public String getCacheWidgetPreviewPath() {
        String path = getCacheWidgetBasePath();
        if (path == null || path.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String cacheWidgetPreviewPath = path.endsWith(separator) ? path : CommonHelper.concat(path, separator);
        cacheWidgetPreviewPath = CommonHelper.concat(cacheWidgetPreviewPath, "preview");
        return cacheWidgetPreviewPath;
    }

    public int getContainWidget() {
        return containWidget;
    }

    public String getCoverPathOnSettingsEntrance(Context context) {
        if (context == null) {
            return "";
        }
        // On phones the priority is dark depth, then dark, then depth, then the plain cover. Depth
        // covers are used only for the owner user. Returns "" when the chosen file is missing.
        if (!ThemeHelper.isPhone()) {
            return getCoverPath();
        }
        String path = getPreviewInstalledPath() + "cover.jpg";
        String pathDepth = getPreviewInstalledPath() + "cover_depth.jpg";
        if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(pathDepth)) {
            path = pathDepth;
        }
        if (DarkModeUtils.isDarkModeOn(context)) {
            String darkPath = getPreviewInstalledPath() + "cover_dark.jpg";
            String darkDepthPath = getPreviewInstalledPath() + "cover_dark_depth.jpg";
            if (RingtoneThemeHelper.isOwnerUser() && FileUtil2.isFileExists(darkDepthPath)) {
                darkPath = darkDepthPath;
            }
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        if (FileUtil2.isFileExists(path)) {
            return path;
        }
        return "";
    }

    public String getCoverUnfold(String fileName) {
        StringBuilder builder = StringBuilderHelper.newBuilder(FileUtil2.getFullPath(getPreviewInstalledPath()));
        String path = CompositeCallbacks.appendToString(builder, File.separator, fileName);
        File file = FileUtils2.getFile(path);
        if (file.exists()) {
            return path;
        }
        return null;
    }

    public String getDefaultCoverPath() {
        // The preview path is NFKC-normalised before use. It falls back to getCoverPath when
        // cover.jpg is absent.
        String defaultCoverPath = Normalizer.normalize(getPreviewInstalledPath(), Normalizer.Form.NFKC);
        String coverPath = CommonHelper.concat(defaultCoverPath, "cover.jpg");
        if (FileUtil2.isFileExists(coverPath)) {
            return coverPath;
        } else {
            return getCoverPath();
        }

    }

    public String getDesigner() {
        return designer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The cache directory is named after packageName, so the file name is that value.
     */
    public String getFileName() {
        return packageName;
    }

    public String getFont() {
        return font;
    }

    public String getFontCN() {
        return fontCN;
    }

    /**
     * getFontIcon
     *
     * @return font icon
     */
    public String getFontIcon() {
        return fontIcon;
    }

    public String getFontInstalledPath() {
        // Example: "/sd/cache/pkg/" gives "/sd/cache/pkg/fonts/".
        return getCacheInstalledPath() + "fonts" + ThemeConstants.SLASH;
    }

    public String getHntShare() {
        return hntShare;
    }

    public String getHomeDeepLink() {
        return homeDeepLink;
    }

    public String getIconPreview() {
        return iconPreview;
    }

    public String getIconShow() {
        return iconShow;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public String getIsSupportUserCustom() {
        return isSupportUserCustom;
    }

    /**
     * Empty extra, a missing key, malformed JSON or a non-boolean value all give false.
     */
    public boolean getIsUsingOriginIcon() {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(this.extra);
            if (jsonObject.has("extraUsingOriginIcon")) {
                return jsonObject.getBoolean("extraUsingOriginIcon");
            }
            return false;
        } catch (Exception e) {
            LogUtil2.warn("ThemeInfo_TAG", "getIsUsingOriginIcon json error, " + e.getMessage());
        }
        return false;
    }

    public String getLiveMinVersion() {
        return liveMinVersion;
    }

    public String getLivePackageName() {
        return livePackageName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLocalCoverPath(String coverName) {
        String base = FileUtil2.getFullPath(getPreviewInstalledPath());
        StringBuilder builder = StringBuilderHelper.newBuilder(base);
        String separator = File.separator;
        String coverPath = CompositeCallbacks.appendToString(builder, separator, coverName);
        // 平板横屏下优先使用横屏封面
        if (DisplayHelper.isPadLandMode() && !base.contains("preview_land")) {
            coverPath = DispatchAdapter.concat3(base, separator, "preview_land_unlock_0.jpg");
            File file = FileUtils2.getFile(coverPath);
            if (!file.exists()) {
                coverPath = DispatchAdapter.concat3(base, separator, coverName);
            }
        }
        File file = FileUtils2.getFile(coverPath);
        if (file.exists()) {
            return coverPath;
        }
        return null;
    }

    public LocalType getLocalType() {
        // An unset type defaults to SMALL_THEME on first read.
        if (mLocalType == null) {
            mLocalType = LocalType.SMALL_THEME;
        }
        return mLocalType;
    }

    public String getLocaleBriefInfo(Locale locale) {
        String briefInfo = getLocaleThemeInfo(locale, "briefInfo");
        // Falls back to the plain value when extra has no entry for this locale.
        if (TextUtils.isEmpty(briefInfo)) {
            return getBriefInfo();
        }
        return briefInfo;
    }

    /**
     * getLocaleThemeInfo
     *
     * @param locale 语言环境
     * @param key    extra 中的字段名
     * @return 对应语言的字段值
     */
    public String getLocaleThemeInfo(Locale locale, String key) {
        return getLocaleExtraInfo(locale, key, extra);
    }

    public String getLocaleTitle(Locale locale) {
        String localeTitle = getLocaleThemeInfo(locale, "title");
        if (TextUtils.isEmpty(localeTitle)) {
            return getTitle(locale);
        }
        return localeTitle;
    }

    public String getMashupRequire() {
        return this.mashupRequire;
    }

    public String getOSTipClassName() {
        return OSTipClassName;
    }

    /**
     * getOnlineThemeAccountFlag
     *
     * @return onlineThemeAccountflag
     */
    public int getOnlineThemeAccountFlag() {
        return onlineThemeAccountflag;
    }

    public List<GetThemeRspBean.WidgetCardBean> getOnlineWidgetCardInfoList() {
        return onlineWidgetCardInfoList;
    }

    public String getOsVersion() {
        return osversion;
    }

    public int getPackageType() {
        return packageType;
    }

    /**
     * The dark variant is used only if its file exists. The light path is returned without
     * checking that it exists.
     */
    public String getPresentThemePreviewVideoPath() {
        String path;
        if (isCurrentFoldExpandsPreView) {
            path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_unfold_video.mp4");
        } else {
            path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_video.mp4");
        }
        if (DarkModeUtils.isDarkModeOn(ThemeManagerApp.getApp())) {
            String darkPath;
            if (isCurrentFoldExpandsPreView) {
                darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview",
                        "preview_unfold_dark_video.mp4");
            } else {
                darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_dark_video.mp4");
            }
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        return path;
    }

    public String getPresentThemeVideoImagePath() {
        String path = FileUtil2.getFullPath(getCacheInstalledPath(), "preview", "preview_video_image.png");
        if (DarkModeUtils.isDarkModeOn(ThemeManagerApp.getApp())) {
            String darkPath = FileUtil2.getFullPath(getCacheInstalledPath(), "preview",
                    "preview_dark_video_image.png");
            if (FileUtil2.isFileExists(darkPath)) {
                path = darkPath;
            }
        }
        return path;
    }

    public String getPreviewFrameUrl() {
        return previewFrameUrl;
    }

    /**
     * For preset items this also sets presentSmallPic, but only when exactly one small icon
     * matches.
     */
    public String getPreviewImage(String name) {
        String previewPath = getPreviewInstalledPath();
        File preDirs = new File(previewPath);

        if (!preDirs.isDirectory()) {
            return null;
        }
        File[] files = preDirs.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        if (isPresetItem()) {
            String smallPreName = "icon_small.jpg";
            File[] preSmallFiles = preDirs.listFiles(
                    new FileUtil2.ContainsFilenameFilter(smallPreName));
            if (preSmallFiles != null && preSmallFiles.length == 1) {
                try {
                    presentSmallPic = preSmallFiles[0].getCanonicalPath();
                } catch (IOException e) {
                    LogUtil2.warn("ThemeInfo_TAG", "preSmallFiles[0].getCanonicalPath() IOException");
                }
            }
        }
        String desName = ComponentAdapter.concatStrings("preview_", name);
        File[] preFiles = preDirs.listFiles(
                new FileUtil2.ContainsFilenameFilter(desName));

        if (preFiles != null && preFiles.length > 0) {
            try {
                // Arrays.asList is fixed-size but still supports sort. The sort reorders the
                // backing array in place.
                List<File> previewFiles = Arrays.asList(preFiles);
                // 排序后取第一个
                previewFiles.sort(new FileUtil2.FileNameComparator());
                return previewFiles.get(0).getCanonicalPath();
            } catch (IOException e) {
                LogUtil2.warn("ThemeInfo_TAG", "preview[0].getCanonicalPath() IOException");
            }
        }
        return null;
    }

    public String getPreviewInstalledPath() {
        return getCacheInstalledPath() + "preview" + ThemeConstants.SLASH;
    }

    /**
     * Overlay previews are listed first when user customisation is on. Main previews with the same
     * file name are then skipped, so the user's image wins. Example: overlay "preview_0.jpg" hides
     * main "preview_0.jpg".
     */
    @Override
    public List<String> getPreviewPathList() {
        String preMainPath = getPreviewInstalledPath();
        List<String> list = new ArrayList<>();
        String overlayPreviewPath = getSdcardOverlayPreviewPath();

        if (getSupportUserCustom() && DirUtils.isFileExists(overlayPreviewPath)) {
            File preDir = new File(overlayPreviewPath);
            if (preDir.isDirectory()) {
                String[] fileList = preDir.list(new FileUtil2.PrefixFilenameFilter("preview"));
                if (fileList != null) {
                    for (String fileName : fileList) {
                        if (fileName.contains("depth")) {
                            // isDepthTheme is only ever set to true here and never reset, so one
                            // depth file keeps depth filtering on for later calls.
                            isDepthTheme = true;
                        }
                        list.add(overlayPreviewPath + fileName);
                    }
                }
            }
        }

        File preDir = new File(preMainPath);
        if (preDir.isDirectory()) {
            String[] fileList = preDir.list(new FileUtil2.PrefixFilenameFilter("preview"));
            if (fileList != null) {
                for (String fileName : fileList) {
                    if (fileName.contains("depth")) {
                        isDepthTheme = true;
                    }
                    // Both branches add the main preview. Only the custom branch first checks for
                    // an overlay file with the same name.
                    if (getSupportUserCustom()) {
                        // 用户自定义的同名预览图优先
                        if (list.contains(overlayPreviewPath + fileName)) {
                            continue;
                        }
                        list.add(preMainPath + fileName);
                    } else {
                        list.add(preMainPath + fileName);
                    }
                }
            }
        }
        if (isDepthTheme && !CollectionUtils.isEmpty(list)) {
            LogUtil2.info("ThemeInfo_TAG", "isDepthTheme, begin filter depth preview pictures");
            filterDepthThemePreview(list);
        }

        // When no local preview exists, the onlinePreviewUrls list itself is returned. Dynamic
        // paths and locale replacement are then not applied.
        if (CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(onlinePreviewUrls)) {
            return onlinePreviewUrls;
        }

        // The dynamic preview is appended before the dynamic filter runs. The unfold variant is
        // added only on foldable devices and after filtering.
        if (FileUtil2.isFileExists(onlinePreviewDynamicLocalPath())) {
            list.add(onlinePreviewDynamicLocalPath());
            list = ThemeConstants.filterDynamicPic(list);
        }

        if (DeviceBox.isFoldable() && FileUtil2.isFileExists(onlinePreviewDynamicUnfoldLocalPath())) {
            list.add(onlinePreviewDynamicUnfoldLocalPath());
        }
        list = replaceAsLocalePreviewPath(list);
        return list;
    }

    public String getPreviewPendantUrl() {
        return previewPendantUrl;
    }

    public String getProductId() {
        return productId;
    }
}
