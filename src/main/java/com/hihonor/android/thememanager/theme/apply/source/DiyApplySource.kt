/*
 * Applies a DIY theme by copying selected component resources from an unpacked theme cache into
 * the system skin directory, then running post-apply steps. The flow is: unzipTheme2Cache fills
 * the cache, then diyApplyJob starts one IO coroutine per module bit set in the module mask. Most
 * of those jobs end in fileCopy and record the skin path they touched in applyDiyModulePath.
 * completionWork then fixes permissions, broadcasts the result and passes the recorded paths to
 * ArrivedThemeManager, so it has to run after the jobs finish.
 */
package com.hihonor.android.thememanager.theme.apply.source

import android.content.Intent
import android.text.TextUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.apply.utils.ResourceMergerUtils
import com.hihonor.android.thememanager.common.CustomizedUtils
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.overallretentiondialog.data.ArrivedType
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager
import com.hihonor.android.thememanager.theme.apply.DiyApplyInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper
import com.hihonor.android.thememanger.broadcast.PreBootReceiver
import java.io.File
import java.util.Collections
import java.nio.file.Paths
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.ShellUtils
import unnamed.WallpaperUtils2
import unnamed.XmlParser
import unnamed.LogUtil2
import unnamed.ConfigurationUpdater
import unnamed.LiveWallpaperHelper
import unnamed.ThemeConvertHelper
import unnamed.ModuleInfoHelper
import unnamed.ThemeApplyHelper2

class DiyApplySource {
    companion object {
        const val TAG = "DiyApplySource"

        /**
         * Lives in the companion object, so every DiyApplySource instance reads and writes this
         * same flag.
         */
        var spriteApplyResult = false
    }

    /**
     * Skin paths written by module jobs; wrapped with Collections.synchronizedList because
     * diyApplyJob's parallel async blocks append to it from IO threads. completionWork reads it
     * afterwards.
     */
    internal val applyDiyModulePath: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * Runs conversion only when the copy reported success, so a missing or failed systemui copy
     * leaves the skin unconverted and logs nothing.
     */
    private suspend fun applySystemUI(): Unit = withContext(Dispatchers.IO) {
        if (fileCopy("com.android.systemui")) {
            ThemeConvertHelper.convertThemeToMagic("com.android.systemui")
            LogUtil2.info(TAG, "applySystemUI finish")
        }
    }

    /**
     * Picks the component set from the mask: system plus status bar gives ALL_COMPONENTS, system
     * alone gives NOTIFY_CONTROL_COMBINATION, status bar alone gives STATUS_COMBINATION. With
     * neither bit it returns false without touching any file.
     */
    fun buildSystemUIRes(appDiyModule: Int): Boolean {
        val path = if (DiyApplyConstants.hasSystem(appDiyModule) && DiyApplyConstants.hasStatusBar(appDiyModule)) {
            ResourceMergerUtils.ALL_COMPONENTS
        } else if (DiyApplyConstants.hasSystem(appDiyModule)) {
            ResourceMergerUtils.NOTIFY_CONTROL_COMBINATION
        } else if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
            ResourceMergerUtils.STATUS_COMBINATION
        } else {
            return false
        }
        return processComponents(path)
    }

    /**
     * Deletes each component from the skin directory before the existence check, so a component
     * absent from the cache still ends up removed from the skin.
     */
    private fun processComponents(components: List<String>): Boolean {
        for (component in components) {
            FileUtil2.deleteFile(
                FileUtil2.newFile(
                    ThemeConstants.PATH_DATA_SKIN,
                    component
                )
            )
            val originFile = Paths.get(DiyApplyConstants.originDiyCache, component).toString()
            if (FileUtil2.isFileExists(originFile)) {
                // Stops at the first failed copy and returns false; components already handled
                // stay copied, and later ones are not deleted or copied.
                if (!fileCopy(component)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Builds both paths by plain string concatenation. A null module or a missing cache source
     * returns false and leaves the target untouched. Otherwise the target is removed before
     * copying, and the copy result is returned after permissions are set, whether or not the copy
     * succeeded.
     */
    fun fileCopy(copyModule: String?): Boolean {
        copyModule ?: return false
        // 组件文件路径
        val originComponentFile = DiyApplyConstants.originDiyCache + copyModule
        if (FileUtil2.isFileExists(originComponentFile)) {
            val targetPath = ThemeConstants.PATH_DATA_SKIN + copyModule
            ShellUtils.rm("root", targetPath)
            val ret = ShellUtils.cp("root", originComponentFile, targetPath)
            FileUtil2.setPermissionForAllFile(targetPath)
            return ret
        }
        return false
    }

    /**
     * 替换动态壁纸配置文件
     */
    private fun configFileCopy(srcLivePaperPath: String) {
        // Three cases. If the theme has a live paper file, the old one is replaced. If it has none
        // and dual wallpaper recovery is unsupported, the old one is only removed. If it has none
        // and recovery is supported, the existing live paper is kept.
        val isLivePaper = FileUtil2.isFileExists(srcLivePaperPath)
        val supportDualWallpaperRecovery = XmlParser.isSupportDualWallpaperRecovery()
        // 如果存在动态壁纸就将其替换掉，不存在且支持双壁纸恢复时不清除动态壁纸
        if (isLivePaper || !supportDualWallpaperRecovery) {
            ShellUtils.rm("root", XmlParser.livepaperInTheme)
            if (isLivePaper) {
                ShellUtils.cp(
                    "root",
                    srcLivePaperPath,
                    XmlParser.livepaperInTheme
                )
                FileUtil2.setPermissionForAllFile(XmlParser.livepaperInTheme)
            }
        }
        // The live paper config is handled separately from the branch above and is copied whenever
        // the cache holds it.
        val livepaperConfigFile = DiyApplyConstants.originDiyCache + "livepaper_config.xml"
        if (FileUtil2.isFileExists(livepaperConfigFile)) {
            val destPath = ThemeConstants.PATH_DATA_SKIN + "livepaper_config.xml"
            ShellUtils.rm("root", destPath)
            ShellUtils.cp("root", livepaperConfigFile, destPath)
            FileUtil2.setPermissionForAllFile(destPath)
        }
    }

    // Applies every module selected in appDiyModule concurrently and waits for all of them.
    suspend fun diyApplyJob(
        theme: ThemeInfo,
        appDiyModule: Int,
        spriteApplyInfo: SpriteApplyInfo? = null
    ): List<Unit> = withContext(Dispatchers.IO) { coroutineScope {
        mutableSetOf<Deferred<Unit>>().apply {
            if (DiyApplyConstants.hasAod(appDiyModule)) add(async { applyAod(theme) })
            if (DiyApplyConstants.hasIcon(appDiyModule)) add(async { applyIcon(theme, appDiyModule) })
            if (DiyApplyConstants.hasLauncher(appDiyModule)) add(async { applyLauncher(theme, appDiyModule) })
            if (DiyApplyConstants.hasMms(appDiyModule)) add(async { applyMMS() })
            // Any one of the status bar, notification, new control, gestures or system bits
            // schedules a single applyNewSystemUI job, which receives the whole mask.
            if (DiyApplyConstants.hasStatusBar(appDiyModule) || DiyApplyConstants.hasNotification(appDiyModule) || DiyApplyConstants.hasNewControl(appDiyModule) || DiyApplyConstants.hasGestures(appDiyModule) || DiyApplyConstants.hasSystem(appDiyModule)) add(async { applyNewSystemUI(appDiyModule, theme) })
            when {
                // With both charging and fingerprint set, one combined job replaces the two
                // separate ones, so those two are never applied twice.
                DiyApplyConstants.hasCharging(appDiyModule) && DiyApplyConstants.hasFingerprint(appDiyModule) -> add(async { applyNewWayUseHnt(appDiyModule, theme) })
                else -> {
                    if (DiyApplyConstants.hasCharging(appDiyModule)) add(async { applyCharging(theme) })
                    if (DiyApplyConstants.hasFingerprint(appDiyModule)) add(async { applyFingerprint(theme) })
                }
            }
            if (DiyApplyConstants.hasPhone(appDiyModule)) add(async { applyPhone() })
            if (DiyApplyConstants.hasUnlock(appDiyModule)) add(async { applyUnlockStep(theme) })
            if (DiyApplyConstants.hasHealth(appDiyModule)) add(async { applyHealthCard() })
            if (DiyApplyConstants.hasYoYo(appDiyModule)) add(async { applyYoYoCard() })
            if (DiyApplyConstants.hasOtherCard(appDiyModule)) add(async { applyOtherCard(appDiyModule) })
            if (DiyApplyConstants.hasDesktopPendant(appDiyModule)) add(async { applyDesktopPendant(theme,spriteApplyInfo) })
        }.awaitAll()
    } }

    suspend fun applyHealthCard(): Unit = withContext(Dispatchers.IO) {
        fileCopy("com.hihonor.health")
        // The path is recorded even when fileCopy returns false. applyYoYoCard and applyPhone also
        // record unconditionally, while applyMMS and applyUnlock record only after a successful
        // copy.
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.hihonor.health")
        LogUtil2.info(TAG, "applyHealthCard finish")
    }

    suspend fun applyLauncher(themeInfo: ThemeInfo, applyDiyModule: Int): Unit =
        withContext(Dispatchers.IO) {
            // Delegates to an overload that takes its arguments in the reverse order.
            applyLauncher(applyDiyModule, themeInfo)
        }

    suspend fun applyMMS(): Unit = withContext(Dispatchers.IO) {
        if (fileCopy("com.hihonor.mms")) {
            ThemeConvertHelper.convertThemeToMagic("com.hihonor.mms")
            LogUtil2.info(TAG, "applyMMS finish")
            applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.hihonor.mms")
        }
    }

    suspend fun applyNewSystemUI(appDiyModule: Int, theme: ThemeInfo): Unit =
        withContext(Dispatchers.IO) {
            applyNewSystemUI(appDiyModule)
        }

    suspend fun applyNewWayUseHnt(appDiyModule: Int, theme: ThemeInfo): Unit =
        withContext(Dispatchers.IO) {
            applyNewWayUseHntJob(theme, appDiyModule)
        }

    suspend fun applyOtherCard(applyDiyModule: Int): Unit = withContext(Dispatchers.IO) {
        applyOtherCardJob(applyDiyModule)
    }

    suspend fun applyPhone(): Unit =
        withContext(Dispatchers.IO) {
            for (component in DiyApplyConstants.PHONE_APP_LIST) {
                // Only components that copied successfully are converted, but every component in
                // PHONE_APP_LIST is recorded in applyDiyModulePath.
                if (fileCopy(component)) {
                    ThemeConvertHelper.convertThemeToMagic(component)
                }
                applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + component)
            }
            LogUtil2.info(TAG, "applyPhone finish")
        }

    fun applyThemeWallpaper(theme: ThemeInfo) {
        // 当前资源包里的动态壁纸文件
        val themeLivePaperFilePath = DiyApplyConstants.originDiyCache + "livepaper.xml"
        // The live paper config is placed before the wallpaper is applied. The preset and
        // multi-wallpaper checks below read the cache copy, not the skin copy.
        configFileCopy(themeLivePaperFilePath)
        val wallpaperGroup =
            if (TextUtils.equals("true", theme.wallpaperDark)) {
                "hwthememanager"
            } else {
                "systemui"
            }
        val hasPresetLockWallpaper =
            LiveWallpaperHelper.checkApplyPresetLockLiveWallpaper(themeLivePaperFilePath)
        val hasPresetScreenWallpaper =
            LiveWallpaperHelper.checkApplyPresetLiveWallpaper(themeLivePaperFilePath)
        val isMultiWallpaper =
            LiveWallpaperHelper.isMultiWallpaperInTheme(themeLivePaperFilePath)
        ThemeWallpaperApply.applyThemeWallpaper(
            ThemeWallpaperApply.ApplyWallpaperInfo(
                theme.wallpaperInstalledPath,
                wallpaperGroup,
                isLiveUnlock = hasPresetLockWallpaper,
                isLiveHome = hasPresetScreenWallpaper,
                isMultiWallpaper = isMultiWallpaper
            )
        )
        ModuleInfoHelper.updateHomeWallpaperModuleInfo(
            ThemeHelper.getHomeWallpaperPath(theme),
            theme.getTitle(null),
            theme.cnTitle
        )
        WallpaperGeneratorHelper.generateGalleryHomeThumbnail()
        ThemeHelper.setUserChangeWallpaper()
    }

    suspend fun applyUnlock(title: String, preview: String?): Unit = withContext(Dispatchers.IO) {
        when {
            // On devices where wallpaper apply is forbidden, only a toast is shown: nothing is
            // copied and no path is recorded.
            CustomizedUtils.forbidWpApply -> {
                LogUtil2.info(TAG, "applyUnlock for ecota device")
                ThemeHelper.showToast(ThemeManagerApp.getApp(), R.string.forbid_apply_wallpaper_tip)
            }

            // The copy runs as part of evaluating this branch condition. If it returns false, no
            // branch matches, and neither the preview nor the module info is updated.
            fileCopy("unlock") -> {
                // The preview is copied into the skin preview directory only if it exists, but the
                // lock style module info is updated with it either way.
                if (FileUtil2.isFileExists(preview)) {
                    FileUtil2.copyFile(
                        preview,
                        ThemeConstants.PATH_DATA_SKIN_PREVIEW + ThemeConstants.SLASH + "preview_unlock_0.jpg"
                    )
                }
                ModuleInfoHelper.updateLockStyleModuleInfo(preview, title, title)
                applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "unlock")
            }
        }
        LogUtil2.info(TAG, "applyUnlock finish")
    }

    fun applyUnlockWallpaper(themeInfo: ThemeInfo) {
        // Uses the path chosen by buildUnlockWallPath, then regenerates the unlock thumbnails so
        // they match the new wallpaper.
        WallpaperUtils2.setUnlockWallpaper(
            false, ThemeManagerApp.getApp(), buildUnlockWallPath(), themeInfo.title,
            themeInfo.cnTitle, null
        )
        WallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail()
    }

    suspend fun applyYoYoCard(): Unit = withContext(Dispatchers.IO) {
        fileCopy("com.hihonor.assistant")
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "com.hihonor.assistant")
        LogUtil2.info(TAG, "applyYoYoCard finish")
    }

    /**
     * Each candidate is tried only while the previous one is missing. For example, if only
     * home_wallpaper_0.jpg exists, both unlock checks fail and that path is returned. If none
     * exist, the png path is returned without being checked.
     */
    private fun buildUnlockWallPath(): String {
        // 依次回退：解锁壁纸0、解锁壁纸1、桌面壁纸jpg、桌面壁纸png
        var path = DiyApplyConstants.originDiyCache + "wallpaper" + File.separator + "unlock_wallpaper_0.jpg"
        if (!FileUtil2.isFileExists(path)) {
            path = DiyApplyConstants.originDiyCache + "wallpaper" + File.separator + "unlock_wallpaper_1.jpg"
        }

        if (!FileUtil2.isFileExists(path)) {
            path = DiyApplyConstants.originDiyCache + "wallpaper" + File.separator + "home_wallpaper_0.jpg"
        }

        if (!FileUtil2.isFileExists(path)) {
            path = DiyApplyConstants.originDiyCache + "wallpaper" + File.separator + "home_wallpaper_0.png"
        }
        return path
    }

    fun completionWork(themeInfo: ThemeInfo?, applyModule: Int) {
        val resourceDir = ThemeConstants.PATH_DATA_SKIN
        // Permissions are set on the whole skin tree, then mode 775 is applied to its direct
        // entries through the shell glob.
        FileUtil2.setPermissionForAllFile(resourceDir)

        ShellUtils.chmod("root", "775", resourceDir + "*")

        val baseContext = ThemeManagerApp.getApp()
        val tempDir = baseContext.cacheDir
        // Clears leftover .hnt files from the app cache directory.
        ShellUtils.rm(
            "root",
            FileUtil2.getFileCanonicalPath(tempDir) + File.separator + "*.hnt"
        )
        ThemeHelper.setUserChangeTheme()

        val intent = Intent("com.hihonor.android.thememanager.applytheme")
        intent.putExtra("applyTag", true)
        // unlockTag is true when the unlock module was not part of this apply, for example when
        // the mask lacks the unlock bit.
        intent.putExtra("unlockTag", !DiyApplyConstants.hasUnlock(applyModule))
        // Only receivers that hold the theme provider access permission get this broadcast.
        baseContext.sendBroadcast(
            intent,
            "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS"
        )
        if (VipManager.isVipUser()) {
            ThemeApplyHelper2.applyStateBackToServer(themeInfo?.resId, applyModule)
        }
        PreBootReceiver.checkAndSaveVersion()
        ConfigurationUpdater.updateConfiguration()
        // The launcher is restarted only when no desktop pendant module was applied.
        if (!DiyApplyConstants.hasDesktopPendant(applyModule)) {
            ThemeApplyHelper2.startLauncher()
        }
        val arrivedType = ArrivedThemeManager.arrivedType(themeInfo)
        // A FREE arrival gets every recorded path. Any other type gets at most the first entry, or
        // an empty list when nothing was recorded. A null themeInfo is reported with serviceId -1.
        if (arrivedType == ArrivedType.FREE) {
            ArrivedThemeManager.updateDiy(
                themeInfo?.serviceId ?: -1,
                arrivedType,
                applyDiyModulePath
            )
        } else {
            ArrivedThemeManager.updateDiy(
                themeInfo?.serviceId ?: -1,
                arrivedType,
                applyDiyModulePath.take(1)
            )
        }
    }


    /**
     * Returns false only for the two exact global values; null and every other string count as
     * local.
     */
    fun isLocalAod(aodSupport: String?): Boolean {
        if (aodSupport == "global_and_local_recommend_global" ||
            aodSupport == "global_only"
        ) {
            return false
        }
        return true
    }

    fun unzipTheme2Cache(theme: ThemeInfo) {
        val resourceDir = DiyApplyConstants.originDiyCache
        // The old cache is deleted first so files from an earlier theme cannot be copied by
        // fileCopy or processComponents. The renaming step runs on the freshly unzipped tree.
        FileUtil2.deleteDir(resourceDir)
        ZipUtils.unzipFile(
            theme.getRealPackagePath(ThemeManagerApp.getApp()),
            resourceDir
        )
        ThemeConvertHelper.appPackageReName(resourceDir)
    }

    /**
     * Moves the work onto Dispatchers.IO before delegating to doDiyApplyWork.
     */
    suspend fun doDiyApply(applyInfo: DiyApplyInfo): Unit = withContext(Dispatchers.IO) {
        doDiyApplyWork(applyInfo)
    }
}
