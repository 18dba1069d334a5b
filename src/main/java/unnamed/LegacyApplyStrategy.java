/*
 * Applies parts of a theme package to the device through the legacy path: icons, lock screen style
 * and wallpaper, and always-on display. Each apply method first unpacks its module through the
 * private unZipSelectedResources. It then copies the preview image into the skin preview folder
 * and updates module info, wallpaper records or services. Unpack failures are logged and reported
 * as apply-failed events but do not stop the remaining steps. Only a null detail passed to
 * applyAod returns false; every other path returns true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.overallretentiondialog.data.WallpaperType;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class LegacyApplyStrategy implements ApplyStrategy {
    /**
     * Module name unpacked from the package for the launcher, and the name of the skin folder
     * entry removed before it is unpacked again.
     */
    public static final String LAUNCHER_ZIP_NAME = "com.hihonor.android.launcher";

    /**
     * Name the launcher module is mapped to when the IS_MAGIC_7 conversion runs in copyLauncher.
     */
    public static final String LAUNCHER_TEMP = "tempLauncher";

    /**
     * Used to refresh the icon cache and to check which lock screen package is installed.
     */
    private final Context context;

    public LegacyApplyStrategy(Context context) {
        this.context = context;
    }

    @Override
    public String getStrategyName() {
        return "Legacy";
    }

    @Override
    //应用图标样式
    public boolean applyIcon(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        try {
            // An unpack failure jumps to the catch below, which skips both preview copies but
            // still lets the launcher copy and cache refresh run.
            unZipSelectedResources(diyDetailInfo.resId, diyDetailInfo.serviceId, unlockSettings.packagePath, "icons", unlockSettings.applyUnlockWallpaper);
            String iconPreviewPath = diyDetailInfo.previewImgPath;
            if (FileUtil2.isFileExists(iconPreviewPath)) {
                FileUtil2.copyFile(iconPreviewPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "preview_icons_0.jpg");
                // The small preview sits beside the main one, e.g. dir/preview_icons_0.jpg becomes
                // dir/icon_small.jpg; it is only looked for when the main preview exists.
                String smallIconPreviewPath = iconPreviewPath.replace("preview_icons_0.jpg", "icon_small.jpg");
                if (FileUtil2.isFileExists(smallIconPreviewPath)) {
                    FileUtil2.copyFile(smallIconPreviewPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "icon_small.jpg");
                } else {
                    LogUtil2.info("LegacyApplyStrategy", "preview small icon not exist");
                }
            } else {
                LogUtil2.info("LegacyApplyStrategy", "preview icon not exist");
            }
        } catch (IOException e) {
            LogUtil2.error("LegacyApplyStrategy", "setIconStyle  " + LogUtil2.printException(e));
            ApplyMetricsHelper.reportApplyFailedEvent("401", "file decompression exception");
        }
        // Runs whether or not the icon unpack succeeded.
        copyLauncher(diyDetailInfo);
        // 刷新图标缓存
        ThemeApplyHelper2.makeIconCache(this.context);
        return true;
    }

    //应用锁屏
    @Override
    public boolean applyLockStyle(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        String previewImgPath;
        try {
            // A failed unpack is only logged and reported; the permission sync, rename, module
            // info and wallpaper steps below still run.
            unZipSelectedResources(diyDetailInfo.resId, diyDetailInfo.serviceId, unlockSettings.packagePath, "unlock", unlockSettings.applyUnlockWallpaper);
        } catch (IOException e) {
            LogUtil2.error("LegacyApplyStrategy", "setLockStyle IOException " + LogUtil2.printException(e));
            ApplyMetricsHelper.reportApplyFailedEvent("401", "file decompression exception");
        }
        // 同步解压后文件的权限
        FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_UNLOCK);
        // Moves the skin folder named after the lock screen package to the magazine or keyguard
        // path from getKeyguardDataSkin.
        renameMagzine();
        // 写锁屏样式的模块信息
        ModuleInfoHelper.updateLockStyleModuleInfo(
               diyDetailInfo.previewImgPath,
               diyDetailInfo.getDetailEnName(),
               diyDetailInfo.getDetailCnName());
        // When the package holds a description.xml, its screen value is written for the lock
        // screen and its titles replace the detail names used for the lock wallpaper module info
        // below; otherwise the detail names stay.
        ThemeInfo themeInfo = ThemeInfo.getZipEntryStream(unlockSettings.packagePath, "description.xml");
        String title = diyDetailInfo.getDetailEnName();
        String cnTitle = diyDetailInfo.getDetailCnName();
        if (themeInfo != null) {
            ThemeHelper.writeScreenToUnlock(themeInfo.screen);
            title = themeInfo.title;
            cnTitle = themeInfo.cnTitle;
        }
        //检查预览图片的有效性，存在复制到skin
        previewImgPath = diyDetailInfo.previewImgPath;
        if (!TextUtils.isEmpty(previewImgPath) && CommonUtils2.fileExists(previewImgPath)) {
            FileUtil2.copyFile(previewImgPath, ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "preview_unlock_0.jpg");
        }
        //锁屏壁纸
        if (unlockSettings.applyUnlockWallpaper) {
            LogUtil2.info("LegacyApplyStrategy", "applyUnlockWallpaper start");
            // 写锁屏壁纸的模块信息
            ModuleInfoHelper.updateLockWallpaperModuleInfo(diyDetailInfo.previewImgPath, title, cnTitle);
            // The path is PATH_DATASKIN_WALLPAPER followed by unlock_wallpaper_0.jpg; it is set as
            // the lock wallpaper before the thumbnails are generated.
            String unlockWallpaperPath = CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATASKIN_WALLPAPER, "unlock_wallpaper_0.jpg");
            WallpaperGeneratorHelper.INSTANCE.unlockWallpaperSet(unlockWallpaperPath, null);
            WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
            // 更新锁屏壁纸和锁屏样式
            ArrivedThemeManager.INSTANCE.updateStaticWallpaper(diyDetailInfo.serviceId, WallpaperType.UNLOCK_STYLE_WALLPAPER, ArrivedThemeManager.INSTANCE.arrivedType(diyDetailInfo));
        } else {
            // 更新锁屏样式
            ArrivedThemeManager.INSTANCE.updateStaticWallpaper(diyDetailInfo.serviceId, WallpaperType.UNLOCK_STYLE, ArrivedThemeManager.INSTANCE.arrivedType(diyDetailInfo));
        }
        // wallpaperLock alone decides whether SystemUI is notified; it is logged first under the
        // label mIsSendBroadCast.
        MiscHelper.logBoolean(new StringBuilder("mIsSendBroadCast:"), unlockSettings.wallpaperLock, "LegacyApplyStrategy");
        if (unlockSettings.wallpaperLock) {
            WallpaperUtils2.notifySystemUIAfterApplyUnlock();
        }
        return true;
    }

    @Override
    public boolean applyAod(DiyDetailInfo diyDetailInfo, UnlockSettings unlockSettings) {
        // A null detail is the only case that returns false; failures further down are logged and
        // the method still returns true.
        if (diyDetailInfo == null) {
            return false;
        }

        try {
            LogUtil2.info("LegacyApplyStrategy", "start apply detailInfo: " + diyDetailInfo.cnTitle);
            // The wallpaper flag passed along has no effect for this module, because the extra
            // unlock unpack only runs for the unlock module.
            unZipSelectedResources(diyDetailInfo.resId, diyDetailInfo.serviceId, unlockSettings.packagePath, "com.hihonor.aod", unlockSettings.applyUnlockWallpaper);
            String aodPreviewImgSrc = diyDetailInfo.previewImgPath;
            if (!TextUtils.isEmpty(aodPreviewImgSrc) && FileUtils2.getFile(aodPreviewImgSrc).exists()) {
                FileUtil2.copyFile(aodPreviewImgSrc, ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "preview_aod_0.jpg");
            }

            // Hash of the whole package file, passed with the titles when the always-on display
            // service is started.
            String digest = FileHashUtil.getFileHash(unlockSettings.packagePath);
            // When the always-on display setting is off, the module is still unpacked and its
            // preview copied, but the current entry is not updated and no service is started.
            if (AodSettings.settingAodEnable()) {
                AodSettings.updateCurrentAod(aodPreviewImgSrc, diyDetailInfo.getDetailEnName(), diyDetailInfo.getDetailCnName());
                AodSettings.startAodService("com.hihonor.aod.action.AOD_THEME_EXTRA", diyDetailInfo.getDetailEnName(), diyDetailInfo.getDetailCnName(), digest, 1, null);
            }
        } catch (IOException e) {
            LogUtil2.error("LegacyApplyStrategy", "setAodStyle Exception ");
            ApplyMetricsHelper.reportApplyFailedEvent("401", "file decompression exception");
        }
        return true;
    }

    //复制桌面包
    private void copyLauncher(DiyDetailInfo diyDetailInfo) {
        LogUtil2.info("LegacyApplyStrategy", "copyLauncher");
        // The launcher entry from an earlier apply is removed as root before this package's
        // launcher module is unpacked.
        ShellUtils.rm("root", ThemeConstants.PATH_DATA_SKIN + LAUNCHER_ZIP_NAME);
        try {
            // Takes the package path stored on the detail itself; the returned path is only
            // logged.
            String pkgPath = ThemeInfo.unZipSelectedResources(diyDetailInfo.resId, diyDetailInfo.serviceId, diyDetailInfo.packagePath, LAUNCHER_ZIP_NAME);
            LogUtil2.info("LegacyApplyStrategy", "copyLauncher pkgPath = " + pkgPath);
        } catch (IOException e) {
            LogUtil2.error("LegacyApplyStrategy", "copyLauncher IOException " + LogUtil2.printException(e));
            ApplyMetricsHelper.reportApplyFailedEvent("401", "file decompression exception");
        }
        // The conversion runs even when the unpack above failed.
        if (ThemeConstants.IS_MAGIC_7) {
            HashMap<String, String> launcherConvertMap = new HashMap<>();
            launcherConvertMap.put(LAUNCHER_ZIP_NAME, LAUNCHER_TEMP);
            ThemeConvertHelper.convertApp(launcherConvertMap, true, null);
        }
    }

    //应用皮肤解压压缩包
    private void unZipSelectedResources(String resId, int serviceId, String packagePath, @NonNull String moduleName, boolean applyUnlockWallpaper) throws IOException {
        // The returned path is checked for null below before any extra unlock unpack.
        String pkgPath = ThemeInfo.unZipSelectedResources(resId, serviceId, packagePath, moduleName);
        LogHelper.logJoined("diyUnZipSelectedResources pkgPath = ", pkgPath, " , moduleName = ", moduleName, "LegacyApplyStrategy");
        // The extra unlock unpack needs all three: the module name unlock in any letter case, a
        // non-null unpack path and the wallpaper flag; for the icons and aod modules the flag is
        // ignored.
        if (moduleName.equalsIgnoreCase("unlock") && pkgPath != null && applyUnlockWallpaper) {
            DiyApplyTask.unzipUnlock(resId, serviceId, pkgPath);
        }
    }

    private void renameMagzine() {
        // The source is PATH_DATA_SKIN joined with the lock screen package name.
        String overlayPkgDir = CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATA_SKIN, "com.hihonor.android.hnlockscreen");
        StringBuilder sb = new StringBuilder(16).append(overlayPkgDir);
        StringBuilder sb2 = new StringBuilder(16).append(getKeyguardDataSkin(this.context));
        FileUtil2.renameFile(new File(sb.toString()), new File(sb2.toString()));
    }

    //优先使用Magazine源码包，没有就使用keyguard包
    private static String getKeyguardDataSkin(Context context) {
        if (!TextUtils.isEmpty("")) {
            return "";
        }
        // The result is PATH_DATA_SKIN joined with the chosen package, so a device without the
        // magazine package gets the keyguard package appended; the log shows only the last word of
        // the package name.
        String pkg = "com.hihonor.magazine";
        if (!WallpaperUtils2.isPackageExist(context, "com.hihonor.magazine")) {
            pkg = "com.android.keyguard";
        }
        LogUtil2.info("LegacyApplyStrategy", "getKeyguardDataSkin pkg is" + FileUtil2.getLastWordOfPackageName(pkg));
        StringBuilder sbStr = new StringBuilder();
        return CompositeCallbacks.appendStrings(sbStr, ThemeConstants.PATH_DATA_SKIN, pkg);
    }
}
