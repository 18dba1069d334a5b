package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.diyresource.utils.DiyUtils;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.android.thememanager.update.UpdateCheck;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.DecryptFileHelper;
import unnamed.GlideImageUtils;
import unnamed.LogAppender;
import unnamed.LogConcatenator;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.MathUtils;
import unnamed.MobileInfo;
import unnamed.PreferenceUtils;
import unnamed.ShellUtils;
import unnamed.StringUtils;

public class ThemeInfo extends ItemInfo {
    public int orderKey;
    private String OSTipClassName;
    private String isSupportUserCustom;
    private boolean isCurrentFoldExpandsPreView;

    /**
     * Returns an empty list when the cache file path cannot be resolved.
     */
    public static List<ThemeInfo> getUpdateThemeInfo() {
        List<ThemeInfo> themeUpdateInfo = new ArrayList<>();
        File themeUpdateJsonFile = UpdateCheck.INSTANCE.getUpdateThemeJsonFile(ThemeManagerApp.getApp());

        try {
            String parseFile = themeUpdateJsonFile.getCanonicalPath();
            themeUpdateInfo = OnlineThemeHelper.parseUpdateVersionCacheFile(parseFile);
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", "themeUpdateJsonFile.getCanonicalPath() IOException");
        }

        return themeUpdateInfo;
    }

    /**
     * Returns null for an invalid path, a null argument, a missing entry or an oversized entry; if
     * a later step throws, the partly filled info is still returned.
     */
    public static ThemeInfo getZipEntryStream(String targetFilePath, String entryName) {
        ThemeInfo info = null;
        ZipFile file = null;

        if (!ThemeHelper.isValidPkgPath(targetFilePath)) {
            LogUtil.error("ThemeInfo_TAG", "ThemeInfo getZipEntryStream invalid packagePath " + targetFilePath);
            return null;
        }

        try {
            if (targetFilePath != null && entryName != null) {
                file = new ZipFile(targetFilePath);
                ZipEntry entry = file.getEntry(entryName);
                if (entry != null) {
                    if (ZipUtils.checkDescFileSize(entry)) {
                        InputStream ins = file.getInputStream(entry);
                        // parseXml closes this stream itself.
                        info = parseXml(ins);
                        if (info != null) {
                            // Must run while the zip is still open, before the finally block
                            // closes it; AOD modules are included only when aodModeSupported is
                            // non-empty.
                            info.setAllDiyModule(DiyUtils.buildAllDiyModelFromThemeFile(file, !TextUtils.isEmpty(info.aodModeSupported)));
                            // Filled from extra only when still empty, so a value already set
                            // while parsing the extra tag is kept.
                            if (TextUtils.isEmpty(info.getMashupRequire())) {
                                info.setMashupRequire(ThemeInfo.getMashupRequireText(info.getExtra()));
                            }
                            if (TextUtils.isEmpty(info.getHntShare())) {
                                info.setHntShare(ThemeInfo.getHntShareByExtra(info.getExtra()));
                            }
                        }
                    } else {
                        LogUtil.warn("ThemeInfo_TAG", "tooBigDescription.xml Entry cause Analysis failed");
                        return null;
                    }
                }
            }
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", "getZipEntryStream IOException " + LogUtil.printException(ex));
        } catch (Exception ex) {
            LogUtil.error("ThemeInfo_TAG", "getZipEntryStream Exception " + LogUtil.printException(ex));
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    LogHelper.appendExceptionAndLog(e, new StringBuilder("getZipEntryStream Exception2 "), "ThemeInfo_TAG");
                }
            }
        }
        return info;
    }

    /**
     * Takes title from the "zh" object of the extra JSON; cnTitle is left unchanged when the title
     * is absent or empty or the JSON is invalid.
     */
    private static void getlocalCNTitle(ThemeInfo info, String localInfo) {
        if (TextUtils.isEmpty(localInfo) || info == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject(localInfo);
            JSONObject obj = object.optJSONObject("zh");
            if (obj != null) {
                String timeString = obj.optString("title");
                if (!TextUtils.isEmpty(timeString)) {
                    info.cnTitle = timeString;
                }
            }
        } catch (Exception e) {
            LogUtil.error("ThemeInfo_TAG", "getLocaleExtraInfo JSONException");
        }
    }

    private static boolean isMp4Url(String url) {
        return StringUtils.endsWithIgnoreCase(url, ".mp4");
    }

    /**
     * Video URL variants: landscape light has "land_" without "dark_", portrait light has neither,
     * portrait dark has "dark_" without "land_", landscape dark has both.
     */
    public static boolean isVideoUrl(String url) {
        return isMp4Url(url);
    }

    /**
     * The preset/trial type overwrites the item's type, but a rescType other than 1 (the default
     * parseXml sets, e.g. 4 for a font) is put back afterwards; only the default is replaced.
     */
    private static void handleThemeType(ThemeInfo info, boolean isPreset, boolean isTrial) {
        int originType = info.getRescType();
        int rescType = getThemeType(isPreset, isTrial);
        info.overwriteType(rescType);
        if (originType != 1) {
            info.setRescType(originType);
        }
    }

    public static boolean hasCommentFunc() {
        return AccountManager.INSTANCE.isSupportAccount() && MobileInfo.isChinaArea(4);
    }

    public static boolean isLandLightVideoUrl(String url) {
        return containsLandNotDark(url);
    }

    /**
     * False on null input or a missing AOD preview; otherwise compares the normalized AOD preview
     * path with the module's preview path.
     */
    public static boolean isCurrentAod(ThemeInfo themeInfo, ModuleInfo moduleInfo) {
        if (themeInfo == null || moduleInfo == null) {
            return false;
        }
        String aodFilePath = themeInfo.getPreviewImage("aod");
        if (TextUtils.isEmpty(aodFilePath)) {
            return false;
        }
        return TextUtils.equals(ThemeHelper.getNewPreviewPath(aodFilePath), moduleInfo.getPreviewPath());
    }

    public static boolean isPortraitLightVideoUrl(String url) {
        return isNeitherLandNorDarkUrl(url);
    }

    public static boolean isSingleIconInfo(ThemeInfo targetInfo) {
        return isSubTypeSingleIcon(targetInfo);
    }

    private static boolean isNotPresetNorTrial(ThemeInfo itemInfo) {
        boolean isPreset = itemInfo.isPresetItem();
        boolean isTrial = itemInfo.isTrialItem();

        return !isPreset && !isTrial;
    }

    private static void addPresetItem(List<ThemeInfo> presetList, ThemeInfo itemInfo) {
        if (itemInfo.isPresetItem()) {
            presetList.add(itemInfo);
        }
    }

    private static boolean isSubTypeSingleIcon(ThemeInfo itemInfo) {
        // Single icon means subType 91, as read from formatType.
        return itemInfo.getSubType() == 91;
    }

    /**
     * True only for non-preset items whose package path is non-empty and outside TRIAL_PATH.
     */
    private static boolean isSplitEligible(ThemeInfo itemInfo) {
        return !itemInfo.isPresetItem() && !TextUtils.isEmpty(itemInfo.packagePath) &&
                !itemInfo.packagePath.contains(ThemeConstants.TRIAL_PATH);
    }

    /**
     * Only existing ".mp4" files are deleted, matched case-insensitively; other files are kept.
     */
    private static void deleteVideoFileIfExists(File file) {
        if (FileUtil.isFileExists(file)) {
            if (StringUtils.endsWithIgnoreCase(file.getName(), ".mp4")) {
                FileUtil.deleteFile(file);
            }
        }
    }

    /**
     * Deletes only when isFold is set and the file name contains "_unfold".
     */
    private static void deleteUnfoldFileIfNeeded(boolean isFold, File file) {
        if (isFold && FileUtil.isFileExists(file)) {
            if (StringUtils.contains(file.getName(), "_unfold")) {
                FileUtil.deleteFile(file);
            }
        }
    }

    // Remembers the default cover in coverArr[0] and tells whether path is the cover of the requested variant.
    private static boolean matchesCoverWebp(String[] coverArr, boolean isVert, boolean isFold, boolean isLand, String path) {
        if (!StringUtils.endsWithIgnoreCase(path, ".webp")) {
            return false;
        }
        if (StringUtils.endsWithIgnoreCase(path, "preview_cover_0.webp")) {
            coverArr[0] = path;
        }
        // Dark covers are chosen only when isVert; fold takes precedence over land in both
        // branches.
        if (isVert && path.contains("dark_")) {
            if (isFold) {
                return StringUtils.endsWithIgnoreCase(path, "preview_unfold_dark_cover_0.webp");
            } else if (isLand) {
                return StringUtils.endsWithIgnoreCase(path, "preview_land_dark_cover_0.webp");
            } else {
                return StringUtils.endsWithIgnoreCase(path, "preview_dark_cover_0.webp");
            }
        }
        // Exact suffixes keep variants apart: "preview_land_cover_0.webp" does not end with
        // "preview_cover_0.webp".
        if (isFold) {
            return StringUtils.endsWithIgnoreCase(path, "preview_unfold_cover_0.webp");
        } else if (isLand) {
            return StringUtils.endsWithIgnoreCase(path, "preview_land_cover_0.webp");
        } else {
            return StringUtils.endsWithIgnoreCase(path, "preview_cover_0.webp");
        }
    }

    private static boolean containsLandAndDark(String url) {
        // 判断URL是否包含land_且包含dark_
        return url.contains("land_") && url.contains("dark_");
    }

    private static boolean isNeitherLandNorDark(String url) {
        return !url.contains("land_") && !url.contains("dark_");
    }

    private static boolean containsDarkNotLand(String url) {
        // 判断URL是否包含dark_但不包含land_
        return url.contains("dark_") && !url.contains("land_");
    }

    /**
     * A fold-expanded preview accepts only "_unfold" paths; otherwise only paths without it.
     */
    private boolean isFoldPreviewMatch(String videoFilePath) {
        if (isCurrentFoldExpandsPreView) {
            return videoFilePath.contains("_unfold");
        } else {
            return !videoFilePath.contains("_unfold");
        }
    }

    private static boolean containsLandNotDark(String url) {
        return url.contains("land_") && !url.contains("dark_");
    }

    private static boolean isMagicBabyMp4Url(String url) {
        return StringUtils.endsWithIgnoreCase(url, ".mp4");
    }

    private static boolean isNeitherLandNorDarkUrl(String url) {
        return !url.contains("land_") && !url.contains("dark_");
    }

    /**
     * Compares instead of subtracting, so orderKey values near Integer.MIN_VALUE or MAX_VALUE
     * cannot overflow and flip the order.
     */
    private static int compareOrderKey(ThemeInfo a, ThemeInfo b) {
        int x = a.orderKey;
        int y = b.orderKey;
        int res = 0;
        if (x < y) {
            res = -1;
        } else if (x > y) {
            res = 1;
        }
        return res;
    }

    public static void deleteUnfoldFile(boolean isUnfold, File localFile) {
        deleteUnfoldFileIfNeeded(isUnfold, localFile);
    }

    public static boolean isPortraitDarkVideoUrl(String url) {
        return containsDarkNotLand(url);
    }

    public static boolean isNonTrialNonPresetItem(ThemeInfo themeInfo) {
        return isSplitEligible(themeInfo);
    }

    public static boolean isLandDarkVideoUrl(String url) {
        return containsLandAndDark(url);
    }

    /**
     * Starts every result with rescType 1. Returns null only when a text node fails
     * checkTextLength; on a parse error the fields read so far are returned. The stream is closed
     * in every case.
     */
    public static ThemeInfo parseXml(@NonNull InputStream stream) {
        ThemeInfo info = new ThemeInfo();
        info.setRescType(1);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Doctype declarations are not processed.
            factory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(stream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            String tagName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Text is mapped to the innermost open tag; the reset on END_TAG means text
                    // after a nested closing tag is not assigned to the parent.
                    tagName = xmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    // Aborts the whole parse, discarding fields already set; the finally block
                    // still closes the stream.
                    if (checkTextLength(xmlPullParser)) {
                        return null;
                    }
                    setTransition(info, xmlPullParser, tagName);
                } else if (eventType == XmlPullParser.END_TAG) {
                    tagName = null;
                } else {
                    LogUtil.verbose("ThemeInfo_TAG", "unused branch");
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException ex) {
            LogUtil.error("ThemeInfo_TAG", LogUtil.printException(ex));
        } catch (IOException ex) {
            LogUtil.error("ThemeInfo_TAG", LogUtil.printException(ex));
        } catch (Exception ex) {
            LogUtil.error("ThemeInfo_TAG", "Parse xml exception!");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.error("ThemeInfo_TAG", "Close input stream ins exception!");
                }
            }
        }
        return info;
    }

    public static boolean matchesFoldPreview(ThemeInfo itemInfo, String path) {
        return itemInfo.isFoldPreviewMatch(path);
    }

    public static void deleteVideoFile(File file) {
        deleteVideoFileIfExists(file);
    }

    /**
     * Downloads only when the preference is true (its default), both URL and path are non-empty,
     * and the file does not exist yet. The dark variant is chosen when the URL contains "dark_".
     */
    private void saveUnfoldCoverPic() {
        String unfoldImageUrl = onlineDynamicUrl(true);
        String filePath = onlinePreviewDynamicUnfoldLocalPath(unfoldImageUrl != null && unfoldImageUrl.contains("dark_"));
        if (!PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)){
            return;
        }
        if (!TextUtils.isEmpty(unfoldImageUrl) && !TextUtils.isEmpty(filePath) && !FileUtil.isFileExists(filePath)) {
            GlideImageUtils.saveImageFile(unfoldImageUrl, new File(filePath));
        }
    }

    /**
     * Does nothing on null or empty input or a missing file.
     */
    public static void setThemeOtherInfo(Context context, ThemeInfo targetInfo, String filePath) {
        if (targetInfo == null || TextUtils.isEmpty(filePath) || context == null) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        targetInfo.setFileName(file.getName());
        targetInfo.setFilePath(filePath);
        targetInfo.setPackageType(ThemeHelper.getThemePackageType(context, filePath));
        // Depends on the package type set on the line above.
        targetInfo.orderKey = ThemeHelper.getThemePackageOrder(context, targetInfo.getTitle(), targetInfo.getPackageType());

        boolean isPresetTheme = ItemInfo.isPresetItem(filePath);
        boolean isTrialTheme = targetInfo.isTrialItem();
        handleThemeType(targetInfo, isPresetTheme, isTrialTheme);
    }

    /**
     * Each tag's text sets one field; unknown tags are only logged.
     */
    private static void setTransitionOther(ThemeInfo themeInfo, XmlPullParser xmlPullParser, String tagName) {
        if ("icon-show".equals(tagName)) {
            themeInfo.setIconShow(xmlPullParser.getText());
        } else if ("theme-banner-show".equals(tagName)) {
            themeInfo.setThemeBannerShow(xmlPullParser.getText());
        } else if ("transition".equals(tagName)) {
            themeInfo.setTransition(xmlPullParser.getText());
        } else if ("briefInfo".equals(tagName)) {
            themeInfo.setBriefInfo(xmlPullParser.getText());
        } else if ("wallpaper-dark".equals(tagName)) {
            themeInfo.setWallpaperDark(xmlPullParser.getText());
        } else if ("type".equals(tagName)) {
            LogUtil.info("ThemeInfo_TAG", "xpp info=" + xmlPullParser.getText());
            // Only the exact text "font" gives type 4; any other text, or null, gives 1.
            int resType = 1;
            if (xmlPullParser.getText() != null) {
                if ("font".equals(xmlPullParser.getText())) {
                    resType = 4;
                } else {
                    LogUtil.info("ThemeInfo_TAG", "else branch");
                }
            }

            themeInfo.overwriteType(ItemInfo.buildResType(resType));
        } else if ("restore".equals(tagName)) {
            themeInfo.setRestoreModules(xmlPullParser.getText());
        } else if ("formatType".equals(tagName)) {
            // Non-numeric formatType falls back to 0.
            themeInfo.setSubType(MathUtils.parseInt(xmlPullParser.getText(), 0));
        } else if ("author".equals(tagName)) {
            themeInfo.setAuthor(xmlPullParser.getText());
        } else if ("extra".equals(tagName)) {
            // The same extra text feeds extra, cnTitle, mashupRequire and hntShare.
            themeInfo.setExtra(xmlPullParser.getText());
            ThemeInfo.getlocalCNTitle(themeInfo, xmlPullParser.getText());
            themeInfo.setMashupRequire(ThemeInfo.getMashupRequireText(xmlPullParser.getText()));
            themeInfo.setHntShare(ThemeInfo.getHntShareByExtra(xmlPullParser.getText()));
        } else if ("themed_icon_enabled".equals(tagName)) {
            // Enabled only when the text equals "1", ignoring case.
            themeInfo.setThemedIconEnable(StringUtils.equalsIgnoreCase(xmlPullParser.getText(), String.valueOf(1)));
        } else if ("apply-with-dialog-class".equals(tagName)) {
            themeInfo.setOSTipClassName(xmlPullParser.getText());
            LogAppender.appendAndLog(new StringBuilder("tagName: ").append(tagName).append(" OSTipClassName: "),
                    themeInfo.OSTipClassName, "ThemeInfo_TAG");
        } else if ("support-user-customization".equals(tagName)) {
            themeInfo.setIsSupportUserCustom(xmlPullParser.getText());
            LogAppender.appendAndLog(new StringBuilder("tagName: ").append(tagName).append(" supportUserCustomization: "),
                    themeInfo.isSupportUserCustom, "ThemeInfo_TAG");
        } else {
            LogConcatenator.concatAndLog("unexpected tagName: ", tagName, "ThemeInfo_TAG");
        }
    }

    /**
     * Sorts in place by ascending orderKey; Collections.sort is stable, so equal keys keep their
     * list order.
     */
    private static void sortTheme(List<ThemeInfo> themeList) {
        if (themeList != null && themeList.size() >= 2) {
            Collections.sort(themeList, ThemeInfo::compareOrderKey);
        }
    }

    /**
     * Returns fileName when decryption yields no item, otherwise the package path, even when that
     * path fails validation. For "unlock" the rename happens before unzipping, for other packages
     * after it.
     */
    public static String unZipSelectedResources(String targetPath, int themeList,
                                                String fileName, String pkgName) throws IOException {
        File dataSkinDir = new File(ThemeConstants.PATH_DATA_SKIN);
        boolean dataSkinDirExist = dataSkinDir.exists();
        if (!dataSkinDirExist) {
            // The data skin directory is created through the shell as root when it does not exist.
            ShellUtils.mkdir("root", ThemeConstants.PATH_DATA_SKIN);
        }

        // The int themeList is passed on as its decimal string.
        ItemInfo item = DecryptFileHelper.getDecryptTheme(targetPath, String.valueOf(themeList), fileName, false);

        if (item == null) {
            return fileName;
        }

        String packagePath = item.getFilePath();
        if (!ThemeHelper.isValidPkgPath(packagePath)) {
            LogUtil.error("ThemeInfo_TAG", "unZipSelectedResources invalid packagePath ");
            return packagePath;
        }
        if (TextUtils.equals("unlock", pkgName)) {
            ThemeHelper.renameDiyDataSkin(pkgName);
            ZipUtils.unZipFileToDataSkin(packagePath, ThemeConstants.PATH_DATA_SKIN, new ZipUtils.IncludeFilter(pkgName), false);
        } else {
            ZipUtils.unZipFile(packagePath, pkgName, ThemeConstants.PATH_DATA_SKIN);
            ThemeHelper.renameDiyDataSkin(pkgName);
        }

        return packagePath;
    }

    /**
     * unzipDataSkinIcons
     *
     * @param themePackagePath folder the icons are unzipped to, the data skin preview folder when empty
     * @param targetFolderPath icons file to unzip, the data skin icons file when empty
     * @return the result of unzip files
     */
    public static boolean unzipDataSkinIcons(String themePackagePath,
                                             String targetFolderPath) {
        String dataSkinFolderPath = themePackagePath;
        String dataSkinIconsFilePath = targetFolderPath;
        if (TextUtils.isEmpty(dataSkinFolderPath)) {
            dataSkinFolderPath = ThemeConstants.PATH_DATA_SKIN_PREVIEW;
        }

        if (TextUtils.isEmpty(dataSkinIconsFilePath)) {
            dataSkinIconsFilePath = ThemeConstants.PATH_DATA_SKIN_ICONS;
        }
        if (!FileUtil.isFileExists(dataSkinFolderPath) || !FileUtil.isFileExists(dataSkinIconsFilePath)) {
            LogUtil.error("ThemeInfo_TAG", "unzipDataSkinIcons: data skin missing some files.");
            return false;
        }
        // 获取到文件路径和需要解压的文件名称
        boolean result = ZipUtils.unZipFileToDir(dataSkinIconsFilePath, dataSkinFolderPath, getIconPreviewList());
        if (!result) {
            LogUtil.error("ThemeInfo_TAG", "unzipDataSkinIcons: unzip data icons failed.");
        } else {
            // After a successful unzip, a missing gallery icon leads to per-icon path generation;
            // otherwise single-layer corner icons are built only when the current theme does not
            // use origin icons.
            String galleryIconPath = IconType.GALLERY.getIconPath(dataSkinFolderPath);
            if (!FileUtil.isFileExists(galleryIconPath)) {
                for (String iconName : getIconPreviewList()) {
                    IconType.getIconPathWithFile(dataSkinFolderPath, iconName);
                }
            } else {
                ThemeInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
                if (currentTheme != null && !currentTheme.getIsUsingOriginIcon()) {
                    for (String iconName : getIconPreviewList()) {
                        IconType.getSingleLayerCornerIcon(dataSkinFolderPath, iconName);
                    }
                }
            }
            // 生成预览图片
            IconType.createIconPreview(dataSkinFolderPath);
        }
        return result;
    }
}
