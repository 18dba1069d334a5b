package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.BoundPredicate;
import unnamed.CollectionUtils;
import unnamed.CommonHelper;
import unnamed.CommonUtils2;
import unnamed.DecryptFileHelper;
import unnamed.ElfSupportChecker;
import unnamed.FlagConsumer;
import unnamed.IndexedConsumer;
import unnamed.IndexedPredicate;
import unnamed.KindDispatcher;
import unnamed.LanguageUtils;
import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.PathUtils;
import unnamed.PreferenceUtils;
import unnamed.PreviewDownloadManager;
import unnamed.SelectorPredicate;
import unnamed.ShellUtils;
import unnamed.UserHelper;
import unnamed.XmlDomUtils;
import unnamed.XmlParser;

/**
 * 主题信息类
 */
public class ThemeInfo extends ItemInfo {
    public String screen;

    public String screenSupportedType;

    public List<String> onlinePreviewUrls;

    public String unlockTitle;

    public String unlockPreview;

    public String transition;

    public String resFileMd5;

    public String themeBannerShow;
    public int onlineThemeAccountflag;

    private String mRestoreModules = "";

    public String spriteDownloadUrl;
    public String spriteDownloadPath;
    public int spriteHitopId = -1;
    public int spriteStatus;
    public int settledState;
    private String widgetInfoStr;
    private String isSupportUserCustom;
    private boolean themedIconEnable;

    private boolean isAudit;
    private boolean isCurrentFoldExpandsPreView;

    /**
     * Names are NFKC-normalized before matching, so compatibility forms of the characters (for
     * example fullwidth ones) fold to their plain forms and still match "_wallpaper_". Null or
     * empty names are rejected first.
     */
    static FilenameFilter wallpaperFilter = new FilenameFilter() {

        @Override
        public boolean accept(File dir, String filename) {
            if (TextUtils.isEmpty(filename)) {
                return false;
            }
            String name = Normalizer.normalize(filename, Normalizer.Form.NFKC);
            return name.contains("_wallpaper_");
        }
    };

    /**
     * Fallback chain: packagePath if it is set and exists, then the generated download path
     * (false, then true), then the file path stored in the database record. The result can still
     * be a missing file, or null if generateDownloadItemPath returns null, because the later steps
     * are skipped.
     */
    public String getRealPackagePath(Context context) {
        String localPath = packagePath;
        if (TextUtils.isEmpty(localPath) || !CommonUtils2.fileExists(localPath)) {
            localPath = ThemeHelper.generateDownloadItemPath(isSpecialEncrypt(), packageName, false);
            if (localPath != null && !CommonUtils2.fileExists(localPath)) {
                localPath = ThemeHelper.generateDownloadItemPath(isSpecialEncrypt(), packageName, true);
            }
            if (localPath != null && !CommonUtils2.fileExists(localPath)) {
                ItemInfo itemInfo = getThemeInfoDB(context, this);
                if (itemInfo != null) {
                    localPath = itemInfo.getFilePath();
                }
            }
        }
        return localPath;
    }
    /**
     * 安装主题：将主题包中的资源解压到缓存安装目录
     * @return 安装是否成功
     */
    public boolean installTheme() {
        long startCurTime = System.currentTimeMillis();
        LogUtil2.debug("ThemeInfo_TAG", "start installTheme Time: " + startCurTime + "--title:=" + title);
        boolean unzipResult = false;
        try {
            // The decrypted package may be a temporary copy rather than packagePath itself. It is
            // deleted near the end of this method when the two paths differ.
            ThemeInfo decryptThemeItemInfo = DecryptFileHelper.getDecryptTheme(resId, serviceId + "",
                    packagePath, false);
            if (decryptThemeItemInfo == null) {
                return false;
            }
            String packagePathNew = decryptThemeItemInfo.getFilePath();
            File tempPackageFile = new File(packagePathNew);
            if (!tempPackageFile.exists()) {
                return false;
            }
            // Whitelist of package entries for partial extraction. theme-widget is included only
            // when the launcher can reach the theme provider.
            ArrayList<String> childsList = new ArrayList<String>();
            childsList.add("audio");
            childsList.add("wallpaper");
            childsList.add("preview");
            if (WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
                childsList.add("theme-widget");
            }

            childsList.add("description.xml");
            childsList.add("fonts");
            childsList.add("unlock" + File.separator + "theme.xml");
            String dstPackage = packagePathNew;
            // An invalid path is only logged; installation still goes on with it.
            if (!ThemeHelper.isValidPkgPath(packagePathNew)) {
                LogUtil2.error("ThemeInfo_TAG",
                        "installTheme invalid packagePath " + FileUtil2.getFileCanonicalPath(tempPackageFile));
            }
            long unzipStartCurTime = System.currentTimeMillis();

            LogUtil2.debug("ThemeInfo_TAG", "installTheme begin unzip unzipStartCurTime：=" + unzipStartCurTime);

            boolean isSupportCustomization = decryptThemeItemInfo.getSupportUserCustom();
            boolean isPreset = decryptThemeItemInfo.isPresetItem();

            String curPath = getCacheInstalledPath();
            String shellPath = sdcardCacheInstallPath();

            // The cache install directory is cleared first so that files from a previously
            // installed theme do not survive into this one.
            ShellUtils.rm("root", curPath);
            // Preset and customizable: everything goes to curPath. Preset only: the whitelist goes
            // to curPath. Not preset: the whitelist goes to curPath, and if customizable,
            // everything also goes to shellPath. Only the curPath extraction decides the return
            // value.
            if (isPreset) {
                if (isSupportCustomization) {
                    // 预置且支持用户个性化的主题，解压所有资源。
                    unzipResult = LocalTypeHelper.unzipAllTheme(dstPackage, curPath);
                } else {
                    unzipResult = ZipUtils.unZipFile(dstPackage, curPath, childsList);
                }
            } else {
                unzipResult = ZipUtils.unZipFile(dstPackage, curPath, childsList);
                if (isSupportCustomization) {
                    // 支持用户个性化并且非预置主题，解压所有资源可供用户个性化。
                    ShellUtils.rm("root", shellPath);
                    LocalTypeHelper.unzipAllTheme(dstPackage, shellPath);
                }

            }
            // Icon previews are extracted only after a successful main extraction.
            if (unzipResult) {
                LocalTypeHelper.unzipIconPreviewImgsWithDecryptTheme(decryptThemeItemInfo);
                LogUtil2.info("ThemeInfo_TAG", "installTheme success");
            }
            LogUtil2.debug("ThemeInfo_TAG", "installTheme end unzip");

            // 若存在与该主题包名相匹配的定制主题包，则将其资源解压覆盖到当前安装目录；
            // 定制包含壁纸时，先删除已解压的壁纸

            String myHwtPath = ThemeHelper.getCustThemePath(packageName);
            LogUtil2.info("ThemeInfo_TAG", "myHwtPath = " + myHwtPath);
            // The custom package is laid over curPath. Old wallpapers are removed first so the
            // custom wallpapers do not mix with the base theme's. The result of this extraction is
            // not checked.
            if (new File(myHwtPath).exists()) {
                LogUtil2.info("ThemeInfo_TAG", "installTheme uninstall myhwtPath");
                if (ZipUtils.hasEntry(myHwtPath, "wallpaper")) {
                    FileUtil2.deleteAll(new File(curPath + "/wallpaper"));
                }
                ZipUtils.unZipFile(myHwtPath, curPath, childsList);
            }

            // With a null packagePath this comparison is also unequal, so the decrypted file is
            // deleted.
            if (!decryptThemeItemInfo.getFilePath().equals(packagePath)) {
                // 解密得到的临时文件与原主题包不同，删除临时文件
                boolean isDeteted = tempPackageFile.delete();
                LogUtil2.warn("ThemeInfo_TAG", "installTheme pkg not equal "
                        + FileUtil2.getFileCanonicalPath(tempPackageFile) + " delete " + isDeteted);
            }

            long unzipEndTime = System.currentTimeMillis();
            LogUtil2.debug("ThemeInfo_TAG", "installTheme  unzip endTime：=" + unzipEndTime + " USE unzipTime "
                    + (unzipEndTime - unzipStartCurTime));

            // For themes that are neither preset nor customizable, shellPath is rebuilt as a copy
            // of curPath without theme-widget. The exclude entry is formed by plain concatenation,
            // so it relies on curPath ending with a separator, as the other path joins here do.
            if (!isPreset && !isSupportCustomization) {
                LogUtil2.info("ThemeInfo_TAG", "installTheme --- rmResult = " + ShellUtils.rm("root", shellPath)
                        + " , mkdirResult = " + ShellUtils.mkdir("root", shellPath));
                ArrayList<String> excludeList = new ArrayList<String>();
                excludeList.add(curPath + "theme-widget");
                LogUtil2.debug("ThemeInfo_TAG", "installTheme --- begin copy, srcPath: " + curPath);
                FileUtil2.atomCopyDir(curPath, shellPath, false, excludeList);
                LogUtil2.debug("ThemeInfo_TAG", "installTheme --- end copy");
                FileUtil2.listFilesInDir(new File(shellPath, "wallpaper")).forEach(new IndexedConsumer(19));
                // 折叠屏设备且主题插件不支持WFold时需要处理预览图
                boolean isNeedCheck = DeviceBox.isFoldable() && !ElfSupportChecker.isThemePluginSupportWFold();
                FileUtil2.listFilesInDir(new File(shellPath, "preview")).forEach(new FlagConsumer(isNeedCheck, 1));
            }
            LogUtil2.debug("ThemeInfo_TAG",
                    "end installTheme  USE Time: " + (System.currentTimeMillis() - startCurTime));
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeInfo_TAG", "installTheme failure IllegalArgument ");
        } catch (Exception e2) {
            LogUtil2.error("ThemeInfo_TAG", "installTheme failure exception ");
        }
        return unzipResult;
    }
    /**
     * 是否是锁屏主题
     * @return 是否是锁屏主题
     */
    public boolean isLiveUnlock() {
        String filePath = new StringBuilder().append(getCacheInstalledPath()).append("unlock")
                .append(File.separator).append("theme.xml").toString();
        if (FileUtil2.isFileExists(filePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(filePath);
            return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName())
                    && TextUtils.equals(unlockInfo.getmUnlockPackageName(),
                            "com.hihonor.android.thememanager");
        } else if (!TextUtils.isEmpty(packagePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromZip(packagePath,
            "unlock" + File.separator + "theme.xml");
            if (unlockInfo != null) {
                return TextUtils.isEmpty(unlockInfo.getmUnlockPackageName()) ? false
                        : TextUtils.equals(unlockInfo.getmUnlockPackageName(),
                                "com.hihonor.android.thememanager");
            }
        }
        return false;
    }

    /**
     * 判断主题包是否位于外部主题目录下
     *
     * @return 主题包文件存在且位于外部主题目录下时返回true
     */
    public boolean isExternalTheme() {
        // A plain string-prefix test against the external theme directory. It is done only after
        // the file is confirmed to exist.
        boolean ret = false;
        if (FileUtil2.isFileExists(packagePath)) {
            if (packagePath != null) {
                String externelPath = ThemeHelper.externalThemePath(ThemeManagerApp.getApp());
                if (packagePath.startsWith(externelPath)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Is current fold expands pre view
     *
     * @return the boolean
     */
    public boolean isCurrentFoldExpandsPreView() {
        return isCurrentFoldExpandsPreView;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 返回缓存路径下的wallpaper图片文件列表
     *
     * @return the wallpaper path list
     */
    public List<String> getWallpaperPathList() {
        // Returns an empty list when the folder is missing or File.list returns null. The order
        // follows File.list, which is unspecified. Each entry is built by appending the name to
        // the folder path, which ends with a slash.
        String curInstallWallpaperAbsPath = getWallpaperInstalledPath();
        List<String> pathList = new ArrayList<>();
        File wallpaperFolder = new File(curInstallWallpaperAbsPath);
        if (wallpaperFolder.isDirectory()) {
            String[] list = wallpaperFolder.list(wallpaperFilter);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    String fileAbsPath = KindDispatcher.newBuilder(curInstallWallpaperAbsPath).append(list[i])
                            .toString();
                    pathList.add(fileAbsPath);
                }
            }
        }
        return pathList;
    }

    /**
     * Gets sdcard overlay path.
     *
     * @return the sdcard overlay path
     */
    public String getSdcardOverlayPath() {
        // All sdcard path getters end with a slash, for example sdcardCacheInstallPath() +
        // "overlay/wallpaper/".
        return sdcardCacheInstallPath() + "overlay" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard assets path.
     *
     * @return the sdcard assets path
     */
    public String getSdcardAssetsPath() {
        return sdcardCacheInstallPath() + "assets" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard preview path.
     *
     * @return the sdcard preview path
     */
    public String getSdcardPreviewPath() {
        return sdcardCacheInstallPath() + "preview" + ThemeConstants.SLASH;
    }


    /**
     * Gets sdcard overlay wallpaper path.
     *
     * @return the sdcard overlay wallpaper path
     */
    public String getSdcardOverlayWallpaperPath() {
        return getSdcardOverlayPath() + "wallpaper" + ThemeConstants.SLASH;
    }

    /**
     * Gets sdcard overlay preview path.
     *
     * @return the sdcard overlay preview path
     */
    public String getSdcardOverlayPreviewPath() {
        return getSdcardOverlayPath() + "preview" + ThemeConstants.SLASH;
    }

    /**
     *
     * @return 主题挂件预览图路径
     */
    public String getThemeWidgetPreviewPath() {
        // Returns "" when there is no install path. Unlike the sibling getters, the result has no
        // trailing separator: "/a/b" and "/a/b/" both give "/a/b/preview".
        final String installedPath = getCacheInstalledPath();
        if (installedPath == null || installedPath.isEmpty()) {
            return "";
        }
        final String separator = File.separator;
        String new_installedPath =
                installedPath.endsWith(separator) ? installedPath : CommonHelper.concat(installedPath, separator);
        return CommonHelper.concat(new_installedPath, "preview");
    }

    /**
     * 获取安装下载后的壁纸路径
     *
     * @return the wallpaper installed path
     */
    public String getWallpaperInstalledPath() {
        return getCacheInstalledPath() + "wallpaper" + ThemeConstants.SLASH;
    }

    /**
     * 获取安装下载后的铃声路径
     *
     * @return the ringtone installed path
     */
    public String getRingtoneInstalledPath() {
        return getCacheInstalledPath() + "audio" + ThemeConstants.SLASH;
    }

    public String getTransition() {
        return transition;
    }

    public String getScreen() {
        return screen;
    }

    public String getScreenSupportedType() {
        return screenSupportedType;
    }

    public String getUnlockTitle() {
        return unlockTitle;
    }

    public String getUnlockPreview() {
        return unlockPreview;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getResFileMd5() {
        return resFileMd5;
    }

    public String getRestoreModules() {
        return mRestoreModules;
    }

    /**
     * Gets theme banner show.
     *
     * @return the theme banner show
     */
    public String getThemeBannerShow() {
        return themeBannerShow;
    }

    public String getSpriteDownloadUrl() {
        return spriteDownloadUrl;
    }

    public String getSpriteDownloadPath() {
        return spriteDownloadPath;
    }

    public int getSpriteHitopId() {
        return spriteHitopId;
    }

    public int getSpriteStatus() {
        return spriteStatus;
    }



    public int getSettledState() {
        return settledState;
    }

    public String getWidgetInfoStr() {
        return widgetInfoStr;
    }

    /**
     * 从已安装的description.xml中读取是否支持用户个性化，支持时同步更新数据库中的记录
     */
    public void getSupportCustomizationValueByFile() {
        // Applies only when onlineResType or getRescType() is 1, and is skipped once the flag is
        // already true. A "true" read from the file is written to a freshly loaded database
        // record. Any other value changes only this instance.
        if (onlineResType != 1 && getRescType() != 1) {
            return;
        }
        if (getSupportUserCustom()) {
            return;
        }
        try {
            String descPath = getCacheInstalledPath() + "description.xml";
            File descFile = new File(descPath);
            if (FileUtil2.isFileExists(descFile)) {
                LogUtil2.info("ThemeInfo_TAG", "getSupportCustomizationValueByFile descFile: has Exist");
                String isSupportCustomizationStr = XmlDomUtils.parseElement(descFile,
                        "support-user-customization");
                LogUtil2.info("ThemeInfo_TAG", "parse description support tag value : " + isSupportCustomizationStr);
                setIsSupportUserCustom(isSupportCustomizationStr);
                if (getSupportUserCustom()) {
                    ThemeInfo oldItem = getThemeInfoDB(ThemeManagerApp.getApp(), this);
                    if (oldItem != null) {
                        oldItem.setIsSupportUserCustom(isSupportCustomizationStr);
                        // 更新数据库
                        oldItem.saveThemeInfo(ThemeManagerApp.getApp());
                    }
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getSupportCustomizationValueByFile Exception "),
                    "ThemeInfo_TAG");
        }
    }

    /**
     * Gets support user custom.
     *
     * @return the support user custom
     */
    public boolean getSupportUserCustom() {
        // The comparison is exact and case-sensitive, so "TRUE" or " true" count as false.
        if (!TextUtils.isEmpty(isSupportUserCustom) && isSupportUserCustom.equals("true")) {
            LogUtil2.debug("ThemeInfo_TAG", "getSupportUserCustom isSupportUserCustom = " + isSupportUserCustom);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get service id.
     * @return the service id
     */
    @Override
    public int getServiceId() {
        return serviceId;
    }

    public int getSize() {
        return size;
    }

    public boolean isAudit() {
        return isAudit;
    }

    /**
     * Commenting requires a non-empty resId.
     */
    public boolean isCanComment() {
        return !TextUtils.isEmpty(resId);
    }

    public boolean isThemedIconEnable() {
        return themedIconEnable;
    }

    /**
     * 是否匹配动态预览图，仅机主用户且非折叠屏手机支持
     *
     * @param list 预览图列表
     * @return 是否匹配
     */
    public boolean isMatchDynamicTheme(List<String> list) {
        // Only the owner user on a non-foldable phone qualifies. Only the first preview entry is
        // examined.
        if (!UserHelper.isOwnerUser()) {
            LogUtil2.info("ThemeInfo_TAG", "isMatchBigTheme is not owner");
            return false;
        }
        if (DeviceBox.isPhone() && !DeviceBox.isFoldable() && list != null && list.size() > 0) {
            return ThemeConstants.dynamicPreviewPic(list.get(0));
        }
        return false;
    }

    /**
     * 在线主题的预览视频是否已下载且可用
     *
     * @return 是否使用视频预览
     */
    public boolean isMatchVideoPreviewOnlineTheme() {
        String videoPath = onlinePreviewVideoLocalPath();
        // When NOT_SHOW_THEME_GIF has never been stored, its default of true lets the video be
        // used.
        return FileUtil2.isFileExists(videoPath) && !LocalTypeHelper.isErrorVideo(videoPath, getVersion())
                && PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true);
    }

    /**
     * 预置大主题的预览视频及视频封面是否可用
     *
     * @return 是否使用视频预览
     */
    public boolean isMatchVideoPreviewPresentTheme() {
        // All must hold: owner user, non-foldable phone, BIG_THEME type, cover image present,
        // video present and not flagged as an error for this version, and a preset item.
        boolean ownerUser = UserHelper.isOwnerUser();
        boolean isMatch = false;
        if (!ownerUser) {
            LogUtil2.info("ThemeInfo_TAG", "isMatchBigTheme is not owner");
            return false;
        }
        if (DeviceBox.isPhone() && !DeviceBox.isFoldable()) {
            boolean isBigTheme = LocalType.BIG_THEME.equals(getLocalType());
            boolean imageExists = FileUtil2.isFileExists(getPresentThemeVideoImagePath());
            String presentThemePreviewVideoPath = getPresentThemePreviewVideoPath();
            boolean isVideoValid = FileUtil2.isFileExists(presentThemePreviewVideoPath)
                    && !LocalTypeHelper.isErrorVideo(presentThemePreviewVideoPath, getVersion());
            if (isBigTheme && isVideoValid && imageExists && isPresetItem()) {
                isMatch = true;
            }
        }
        return isMatch;
    }

    @Override
    public boolean isNeedLogin() {
        // Login is needed unless the account flag is 1 or the brief info contains "without login".
        // A null briefInfo counts as not containing it.
        String briefInfo = this.briefInfo;
        boolean isWithoutLogin = briefInfo != null && briefInfo.contains("without login");
        return onlineThemeAccountflag != 1 && !isWithoutLogin;
    }

    /**
     * 锁屏配置中是否使用系统小工具
     *
     * @return 是否使用系统小工具
     */
    public boolean isUseSmellTools() {
        // Unlike isLiveUnlock, this checks only the installed theme.xml and never falls back to
        // the package zip.
        String filePath = new StringBuilder().append(getCacheInstalledPath()).append("unlock")
                .append(File.separator).append("theme.xml").toString();
        boolean isUse = false;
        if (FileUtil2.isFileExists(filePath)) {
            XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(filePath);
            if (unlockInfo != null && unlockInfo.isUseSysSmallTool()) {
                isUse = true;
            }
        }
        return isUse;
    }

    public String onlineDynamicUrl(boolean matchFlag) {
        boolean landMode = ThemeHelper.isLandMode();
        boolean darkModeOn = UiModeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        // 由过滤条件填入的备选地址
        String[] defaultUrlHolder = new String[1];
        // The first matching URL wins. Otherwise the fallback is used only in portrait and when
        // the fold is not expanded, and it may itself still be null. Null when there are no
        // preview URLs.
        if (!CollectionUtils.isEmpty(onlinePreviewUrls)) {
            List<String> matchedUrls = onlinePreviewUrls.stream()
                    .filter(url -> isDynamicUrlMatched(defaultUrlHolder, darkModeOn, matchFlag, landMode, url))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(matchedUrls)) {
                return matchedUrls.get(0);
            }
            if (!landMode && !isCurrentFoldExpandsPreView) {
                return defaultUrlHolder[0];
            }
        }
        return null;
    }

    /**
     * 根据横屏及深色模式选择本地预览视频路径，深色视频不存在时使用普通视频
     *
     * @return 预览视频本地路径
     */
    public String onlinePreviewVideoLocalPath() {
        // Pad landscape uses landscape names, and the others use the plain names. The dark variant
        // is chosen only when dark mode is on and its file exists; otherwise the non-dark file of
        // the same orientation is used. For example, with serviceId 42, dark mode in portrait and
        // a missing dark file, the result is the path for "preview_42.mp4".
        String videoPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(true, false));
        String normalPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(false, false));
        boolean padLand = DeviceBox.isPadLand();
        boolean darkModeOn = UiModeHelper.isDarkModeOn(ThemeManagerApp.getApp());
        if (padLand) {
            videoPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(true, true));
            String landPath = PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(false, true));
            if (!darkModeOn || !FileUtil2.isFileExists(videoPath)) {
                videoPath = landPath;
            }
        } else if (!darkModeOn || !FileUtil2.isFileExists(videoPath)) {
            videoPath = normalPath;
        }
        return videoPath;
    }

    /**
     * Segment order is fixed: land, unfold, dark, then the id. For example, landscape, fold
     * expanded, dark and serviceId 42 give "preview_land_unfold_dark_42.mp4". Audit items use
     * resId instead, and a null resId is appended as the text "null".
     */
    public String onlinePreviewVideoName(boolean isDark, boolean isLand) {
        StringBuilder builder = new StringBuilder("preview_");
        if (isLand) {
            builder.append("land_");
        }
        if (isCurrentFoldExpandsPreView) {
            builder.append("unfold_");
        }
        if (isDark) {
            builder.append("dark_");
        }
        if (isAudit) {
            builder.append(resId);
            builder.append(".mp4");
        } else {
            builder.append(serviceId);
            builder.append(".mp4");
        }
        return builder.toString();
    }

    /**
     * URLs are narrowed first, and further on foldable devices. In pad landscape, darkLandUrls
     * wins over landUrls in dark mode, and normalUrls is never consulted. Otherwise darkUrls wins
     * over normalUrls in dark mode. Null when nothing matches.
     */
    public String onlinePreviewVideoUrl() {
        boolean empty = CollectionUtils.isEmpty(onlinePreviewUrls);
        String videoUrl = null;
        if (!empty) {
            List<String> videoUrls = onlinePreviewUrls.stream().filter(new IndexedPredicate(17))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(videoUrls)) {
                if (DeviceBox.isFoldable()) {
                    videoUrls = videoUrls.stream().filter(new BoundPredicate(this, 20)).collect(Collectors.toList());
                }
                boolean padLand = DeviceBox.isPadLand();
                boolean darkModeOn = UiModeHelper.isDarkModeOn(ThemeManagerApp.getApp());
                if (padLand) {
                    List<String> landUrls = videoUrls.stream().filter(new IndexedPredicate(18))
                            .collect(Collectors.toList());
                    if (darkModeOn) {
                        List<String> darkLandUrls = videoUrls.stream().filter(new IndexedPredicate(14))
                                .collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(darkLandUrls)) {
                            return darkLandUrls.get(0);
                        }
                        return !CollectionUtils.isEmpty(landUrls) ? landUrls.get(0) : videoUrl;
                    }
                    return !CollectionUtils.isEmpty(landUrls) ? landUrls.get(0) : videoUrl;
                }
                List<String> normalUrls = videoUrls.stream().filter(new SelectorPredicate(12))
                        .collect(Collectors.toList());
                if (darkModeOn) {
                    List<String> darkUrls = videoUrls.stream().filter(new IndexedPredicate(15))
                            .collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(darkUrls)) {
                        return darkUrls.get(0);
                    }
                    return !CollectionUtils.isEmpty(normalUrls) ? normalUrls.get(0) : videoUrl;
                }
                if (!CollectionUtils.isEmpty(normalUrls)) {
                    videoUrl = normalUrls.get(0);
                }
            }
        }
        return videoUrl;
    }

    /**
     * The first URL passing both filters, or null.
     */
    public String onlinePreviewVideoUrlForMagicBaby() {
        boolean empty = CollectionUtils.isEmpty(onlinePreviewUrls);
        String videoUrl = null;
        if (!empty) {
            List<String> videoUrls = onlinePreviewUrls.stream().filter(new SelectorPredicate(13))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(videoUrls)) {
                List<String> matchedUrls = videoUrls.stream().filter(new IndexedPredicate(16))
                        .collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(matchedUrls)) {
                    videoUrl = matchedUrls.get(0);
                }
            }
        }
        return videoUrl;
    }

    /**
     * 若当前语言目录下存在同名封面文件，则返回该文件路径，否则返回原路径
     *
     * @param path 封面路径
     * @return 本地化后的封面路径
     */
    public String replaceAsLocaleCoverPath(String path) {
        // The localized candidate is getDirName(path) + language code + separator + file name. The
        // original path is returned when either file is missing or is not a regular file.
        if (PathUtils.isFileExists(path) && PathUtils.isFile(path)) {
            String languageCode = LanguageUtils.getLanguageCode();
            String localePath = PathUtils.getDirName(path) + languageCode + File.separator
                    + PathUtils.getFileName(path);
            if (PathUtils.isFileExists(localePath) && PathUtils.isFile(localePath)) {
                return localePath;
            }
        }
        return path;
    }
}
