/*
 * Applies a decrypted theme package as a plugin resource for one component at a time: always-on
 * display, icons or lock style. Each apply method builds a PluginThemeApply for its resource type,
 * decrypts the theme, unzips it into the cache-one directory and copies the component's files and
 * preview image into that type. It then calls applyResource with the theme's title, designer,
 * version and service id and cleans up. Follow-up bookkeeping such as module info, the settings
 * database or wallpaper state comes after the plugin apply. Exceptions are logged and passed to
 * ApplyMetricsHelper with a code fixed per method.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.overallretentiondialog.data.WallpaperType;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager;
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo;
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PluginApplyStrategy implements ApplyStrategy {
    /**
     * Used to build each PluginThemeApply and, for icons, to rebuild the icon cache.
     */
    private final Context context;

    public PluginApplyStrategy(Context context) {
        this.context = context;
    }

    /**
     * Does nothing but log unless the ThemeConstants flag checked here is set; then the launcher
     * package name is mapped to tempLauncher and ThemeConvertHelper converts it within cachePath.
     */
    private void convertApp(String cachePath) {
        LogUtil2.info("PluginApplyStrategy", "convertApp start");
        if (ThemeConstants.IS_MAGIC_7) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("com.hihonor.android.launcher", "tempLauncher");
            ThemeConvertHelper.convertApp(hashMap, true, cachePath);
        }
    }

    @Override
    public boolean applyAod(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        if (diyDetailInfo == null) {
            return false;
        }
        // Blocks the calling thread for 500 ms before any work.
        SystemClock.sleep(500L);
        PluginThemeApply pluginThemeApply = new PluginThemeApply(this.context);
        pluginThemeApply.init("aod");
        try {
            LogUtil2.info("PluginApplyStrategy", "start apply detailInfo: " + diyDetailInfo.cnTitle);
            // Decrypts from unlockSettings.packagePath, unlike applyIcon, which reads the detail
            // info's own packagePath.
            ThemeInfo decryptTheme = DecryptFileHelper.getDecryptTheme(diyDetailInfo.resId, String.valueOf(diyDetailInfo.serviceId), unlockSettings.packagePath, false);
            if (decryptTheme != null) {
                pluginThemeApply.unzipTheme2CacheOne(decryptTheme);
                // Copies the unpacked aod folder into the aod type, then the detail's preview
                // image as its preview, before marking aod with addDeleteFile.
                pluginThemeApply.fileCopy(pluginThemeApply.getCacheOnePath() + File.separator + "com.hihonor.aod", null, "aod", null);
                pluginThemeApply.fileCopy(diyDetailInfo.previewImgPath, null, "aod", "preview");
                pluginThemeApply.addDeleteFile("aod");
                if (pluginThemeApply.applyResource(new PluginApplyInfo.Builder().title(decryptTheme.title).designer(decryptTheme.designer).versionName(decryptTheme.version).resourceId(decryptTheme.serviceId).clearResource(true).onlineAodResourceType(String.valueOf(1)).aodModeSupported(null).build())) {
                    // Current AOD settings change only when applyResource succeeds; clean runs on
                    // both outcomes.
                    AodSettings.updateCurrentAod(diyDetailInfo.previewImgPath, diyDetailInfo.getDetailEnName(), diyDetailInfo.getDetailCnName());
                }
                pluginThemeApply.clean(true);
                LogUtil2.info("PluginApplyStrategy", "apply plugin aod success");
            }
        } catch (Exception e) {
            LogUtil2.error("PluginApplyStrategy", "setAodStyle Exception ");
            ApplyMetricsHelper.reportApplyFailedEvent("401", e.getMessage(), "1");
        }
        return true;
    }

    @Override
    public boolean applyIcon(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        LogUtil2.info("PluginApplyStrategy", "applyIcon: start ");
        Context context = this.context;
        PluginThemeApply pluginThemeApply = new PluginThemeApply(context);
        // init gets a one-element list here, where the other methods pass a single string.
        pluginThemeApply.init(List.of("icon"));
        ThemeInfo decryptTheme = DecryptFileHelper.getDecryptTheme(diyDetailInfo.resId, String.valueOf(diyDetailInfo.serviceId), diyDetailInfo.packagePath, false);
        if (decryptTheme == null) {
            LogUtil2.info("PluginApplyStrategy", "applyIcon: theme is null ");
            return false;
        }
        try {
            pluginThemeApply.unzipTheme2CacheOne(decryptTheme);
            String previewImage = decryptTheme.getPreviewImage("icons");
            String iconsPath = pluginThemeApply.getCacheOnePath() + File.separator + "icons";
            // Special icons are renamed inside the unpacked folder before it is copied, so the
            // copy carries the new names.
            IconCopyHelper.reNameSpecialIcon(iconsPath);
            pluginThemeApply.fileCopy(iconsPath, null, "icon", null);
            pluginThemeApply.fileCopy(diyDetailInfo.previewImgPath, null, "icon", "preview");
            if (FileUtil2.isFileExists(previewImage)) {
                // The small preview is found by file name in the same folder, e.g.
                // preview_icons_0.jpg becomes icon_small.jpg, and is copied only if both files
                // exist.
                String smallPreviewImage = previewImage.replace("preview_icons_0.jpg", "icon_small.jpg");
                if (FileUtil2.isFileExists(smallPreviewImage)) {
                    pluginThemeApply.fileCopy(smallPreviewImage, null, "icon", "preview");
                } else {
                    LogUtil2.info("PluginApplyStrategy", "applyIcon: small icon preview not exist");
                }
            } else {
                LogUtil2.info("PluginApplyStrategy", "applyIcon: preview icon not exist");
            }
            String launcherPath = pluginThemeApply.getCacheOnePath() + File.separator + "com.hihonor.android.launcher";
            // Launcher resources, when present, are converted in the cache before being copied
            // into the icon type; the launcher package is marked with addDeleteFile whether or not
            // it existed.
            if (FileUtil2.isFileExists(launcherPath)) {
                convertApp(pluginThemeApply.getCacheOnePath());
                pluginThemeApply.fileCopy(launcherPath, null, "icon", null);
            }
            pluginThemeApply.addDeleteFile("com.hihonor.android.launcher");
            boolean applyResource = pluginThemeApply.applyResource(new PluginApplyInfo.Builder().title(decryptTheme.title).designer(decryptTheme.designer).versionName(decryptTheme.version).resourceId(decryptTheme.serviceId).clearResource(true).build());
            // On success, in this order: the icons module info is updated, the title is stored in
            // the settings database, enableThemedIcon(false) is called and the icon cache is
            // rebuilt.
            if (applyResource) {
                ModuleInfoHelper.updateIconsModuleInfo(previewImage, decryptTheme.title, decryptTheme.cnTitle);
                ThemeTool.updateIconToSettingsDb(decryptTheme.title);
                DiyHelper.enableThemedIcon(false);
                ThemeApplyHelper2.makeIconCache(context);
            }
            pluginThemeApply.clean(true);
            LogUtil2.info("PluginApplyStrategy", "applyIcon: result: " + applyResource + " ");
            return applyResource;
        } catch (Exception e) {
            LogUtil2.error("PluginApplyStrategy", "applyIcon  " + LogUtil2.printException(e));
            ApplyMetricsHelper.reportApplyFailedEvent("425", e.getMessage(), "1");
            LogUtil2.info("PluginApplyStrategy", "applyIcon: end ");
            return false;
        }
    }

    @Override
    public boolean applyLockStyle(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        try {
            PluginThemeApply pluginThemeApply = new PluginThemeApply(this.context);
            pluginThemeApply.init("unlock");
            // The unlock type is marked with addDeleteFile before decryption, whereas aod and icon
            // mark theirs after copying.
            pluginThemeApply.addDeleteFile("unlock");
            ThemeInfo decryptTheme = DecryptFileHelper.getDecryptTheme(diyDetailInfo.resId, String.valueOf(diyDetailInfo.serviceId), unlockSettings.packagePath, false);
            if (decryptTheme != null) {
                pluginThemeApply.unzipTheme2CacheOne(decryptTheme);
                String unlockPath = pluginThemeApply.getCacheOnePath() + "/unlock";
                File unlockDir = new File(unlockPath);
                // An unpacked unlock folder is repacked as unlock.zip in the cache root after any
                // old zip is deleted; a successful copy registers unlock.zip with addUnzipFile,
                // and the local zip is deleted whether or not the copy succeeded.
                if (unlockDir.exists() && unlockDir.isDirectory()) {
                    File unlockZip = new File(pluginThemeApply.getCacheOnePath(), "unlock.zip");
                    FileUtil2.deleteFile(unlockZip.getAbsolutePath());
                    if (ZipUtils.zipDirectory(unlockDir, unlockZip) && FileUtil2.isFileExists(unlockZip.getAbsolutePath())) {
                        if (pluginThemeApply.fileCopy(unlockZip.getAbsolutePath(), null, "unlock", null)) {
                            pluginThemeApply.addUnzipFile("unlock.zip");
                        }
                        FileUtil2.deleteFile(unlockZip.getAbsolutePath());
                    } else {
                        LogUtil2.error("PluginApplyStrategy", "applyLockStyle: zip directory failed");
                    }
                } else {
                    // A missing unlock folder only logs; the preview copy and applyResource still
                    // run.
                    LogUtil2.warn("PluginApplyStrategy", "applyLockStyle: lock style dir not exists");
                }
                pluginThemeApply.fileCopy(diyDetailInfo.previewImgPath, null, "unlock", "preview");
                // The steps below follow only when applyResource reports success.
                boolean applyResource = pluginThemeApply.applyResource(new PluginApplyInfo.Builder().title(decryptTheme.title).designer(decryptTheme.designer).versionName(decryptTheme.version).resourceId(decryptTheme.serviceId).screen(decryptTheme.screen).build());
                // clean runs before the result is checked, so the cache is cleared on both
                // outcomes.
                pluginThemeApply.clean(true);
                if (!applyResource) {
                    LogUtil2.error("PluginApplyStrategy", "apply plugin lock style failed");
                    return false;
                }
                LogUtil2.info("PluginApplyStrategy", "apply plugin lock style success");
            }
        } catch (Exception e) {
            LogUtil2.error("PluginApplyStrategy", "setLockStyle Exception " + LogUtil2.printException(e));
            ApplyMetricsHelper.reportApplyFailedEvent("425", e.getMessage(), "1");
            return false;
        }
        // This and everything after it run even when decryption returned null.
        ModuleInfoHelper.updateLockStyleModuleInfo(diyDetailInfo.previewImgPath, diyDetailInfo.getDetailEnName(), diyDetailInfo.getDetailCnName());
        // Titles come from description.xml inside the package when it can be read; otherwise the
        // detail info's English and Chinese names are kept.
        ItemInfo zipEntryStream = ThemeInfo.getZipEntryStream(unlockSettings.packagePath, "description.xml");
        String detailEnName = diyDetailInfo.getDetailEnName();
        String detailCnName = diyDetailInfo.getDetailCnName();
        if (zipEntryStream != null) {
            detailEnName = zipEntryStream.title;
            detailCnName = zipEntryStream.cnTitle;
        }
        // With applyUnlockWallpaper, the lock wallpaper module info is updated,
        // unlock_wallpaper_0.jpg under PATH_DATASKIN_WALLPAPER is set as the unlock wallpaper, its
        // thumbnails are regenerated and the static wallpaper is recorded as
        // UNLOCK_STYLE_WALLPAPER; otherwise only UNLOCK_STYLE is recorded.
        if (unlockSettings.applyUnlockWallpaper) {
            LogUtil2.info("PluginApplyStrategy", "applyUnlockWallpaper start");
            ModuleInfoHelper.updateLockWallpaperModuleInfo(diyDetailInfo.previewImgPath, detailEnName, detailCnName);
            String wallpaperPath = CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATASKIN_WALLPAPER, "unlock_wallpaper_0.jpg");
            WallpaperGeneratorHelper wallpaperGeneratorHelper = WallpaperGeneratorHelper.INSTANCE;
            wallpaperGeneratorHelper.unlockWallpaperSet(wallpaperPath, null);
            wallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail();
            ArrivedThemeManager arrivedThemeManager = ArrivedThemeManager.INSTANCE;
            arrivedThemeManager.updateStaticWallpaper(diyDetailInfo.serviceId, WallpaperType.UNLOCK_STYLE_WALLPAPER, arrivedThemeManager.arrivedType(diyDetailInfo));
        } else {
            ArrivedThemeManager arrivedThemeManager2 = ArrivedThemeManager.INSTANCE;
            arrivedThemeManager2.updateStaticWallpaper(diyDetailInfo.serviceId, WallpaperType.UNLOCK_STYLE, arrivedThemeManager2.arrivedType(diyDetailInfo));
        }
        MiscHelper.logBoolean(new StringBuilder("mIsSendBroadCast:"), unlockSettings.wallpaperLock, "PluginApplyStrategy");
        // The flag is logged on both paths, but SystemUI is notified only when wallpaperLock is
        // set.
        if (unlockSettings.wallpaperLock) {
            WallpaperUtils2.notifySystemUIAfterApplyUnlock();
        }
        return true;
    }

    @Override
    public String getStrategyName() {
        return "Plugin";
    }
}
