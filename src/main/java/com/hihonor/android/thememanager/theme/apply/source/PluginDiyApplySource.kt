/*
 * Applies a DIY theme module by module. unzipTheme2Cache first clears
 * DiyApplyConstants.originDiyCache and extracts the theme package into it, so it has to run before
 * any step that reads from that cache. Each apply step then copies what it needs from the cache
 * through the inherited fileCopy, addDeleteFile and addUnzipFile helpers, and the suspend entry
 * points run their work on the IO dispatcher. Several steps append their skin path to
 * applyDiyModulePath. completionWork later reads that shared, synchronized list to report what
 * arrived, after it has cleaned up, broadcast the result and possibly restarted the launcher.
 */
package com.hihonor.android.thememanager.theme.apply.source

import android.content.Context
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
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper
import com.hihonor.android.thememanger.broadcast.PreBootReceiver
import java.io.File
import java.nio.file.Paths
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CommonHelper
import unnamed.LiveWallpaperHelper
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import unnamed.ShellUtils
import unnamed.ThemeApplyHelper2
import unnamed.ThemeConvertHelper
import unnamed.WallpaperUtils2
import unnamed.XmlParser

/**
 * Orchestrates the DIY apply steps on top of PluginThemeApply, which supplies the copy and
 * registration helpers used throughout.
 */
class PluginDiyApplySource (context: Context): PluginThemeApply(context) {
    // 记录已应用的diy模块路径
    internal val applyDiyModulePath: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * diy应用流程
     *
     * @param applyInfo diy应用信息
     */
    suspend fun doDiyApply(applyInfo: DiyApplyInfo) = withContext(Dispatchers.IO) {
        doDiyApplyWork(applyInfo)
    }

    /**
     * Must run before the other apply steps, because they all read their source files from the
     * extracted cache.
     */
    internal fun unzipTheme2Cache(theme: ThemeInfo) {
        val extractDir = DiyApplyConstants.originDiyCache
        // Clears the previous extraction first so files from an earlier theme cannot mix into this
        // one.
        FileUtil2.deleteDir(extractDir)
        ZipUtils.unzipFile(theme.getRealPackagePath(ThemeManagerApp.app), extractDir)
        //去除.app结尾
        ThemeConvertHelper.appPackageReName(extractDir)
    }

    internal suspend fun diyApplyJob(
        theme: ThemeInfo,
        appDiyModule: Int,
        spriteApplyInfo: SpriteApplyInfo? = null
    ) = withContext(Dispatchers.IO) {
        diyApplyJobWork(theme, appDiyModule, spriteApplyInfo)

    }

    internal suspend fun applyLauncher(themeInfo: ThemeInfo, applyDiyModule: Int) =
        withContext(Dispatchers.IO) {

            applyLauncherWork(applyDiyModule, themeInfo)
        }

    internal suspend fun applyDesktopPendant(theme: ThemeInfo, spriteApplyInfo: SpriteApplyInfo?) = withContext(Dispatchers.IO){
            applyDesktopPendantWork(theme,spriteApplyInfo)
    }

    /**
     * Final step after the modules are applied; applyModule is the same bitmask the
     * DiyApplyConstants.has* checks read.
     */
    internal fun completionWork(theme: ThemeInfo?, applyModule: Int) {
        // 删除缓存目录下的 *.hnt 文件
        ShellUtils.rm("root", FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator + "*.hnt")
        // 设置用户修改了主题标志
        ThemeHelper.setUserChangeTheme()

        // 发送主题应用完毕的通知
        val intent = Intent("com.hihonor.android.thememanager.applytheme")
        intent.putExtra("applyTag", true)
        // unlockTag is true when the applied mask does not include the unlock module.
        intent.putExtra("unlockTag", !DiyApplyConstants.hasUnlock(applyModule))
        ThemeManagerApp.app.sendBroadcast(intent, "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS")

        // The apply state is synced to the server only for VIP users; a null theme passes a null
        // resId.
        if (VipManager.isVipUser()) {
            // 同步主题应用状态
            ThemeApplyHelper2.applyStateBackToServer(theme?.resId,applyModule)
        }

        // 记录当前版本
        PreBootReceiver.checkAndSaveVersion()
        // The launcher is restarted only when the mask has no desktop pendant module.
        if (!DiyApplyConstants.hasDesktopPendant(applyModule)) {
            ThemeApplyHelper2.startLauncher()
        }

        // 更新diy到达信息
        val arrivedManager = ArrivedThemeManager
        // A null theme reports serviceId -1.
        val type = arrivedManager.arrivedType(theme)
        // FREE themes report every recorded module path; other types report only the first one,
        // and take(1) gives an empty list when nothing was recorded.
        if (type == ArrivedType.FREE){
            arrivedManager.updateDiy(theme?.serviceId ?: -1,type, applyDiyModulePath)
        }else{
            arrivedManager.updateDiy(theme?.serviceId ?: -1,type, applyDiyModulePath.take(1))
        }
    }

    /**
     * 应用主题壁纸
     *
     * @param theme
     */
    internal fun applyThemeWallpaper(theme: ThemeInfo) {

        // livepaper.xml is read from the extracted cache both to copy it and to work out the live
        // wallpaper flags below.
        val srcLivePaperPath = (DiyApplyConstants.originDiyCache + "livepaper.xml")
        configFileCopy(srcLivePaperPath)
        // The wallpaper, module info, thumbnail and user-change flag are applied inside the
        // onApplySuccess block.
        onApplySuccess {
            // The destination is "hwthememanager" only when wallpaperDark is exactly "true"; a
            // null or any other value selects "systemui".
            val mDestSource =
                if (TextUtils.equals("true", theme.wallpaperDark)) "hwthememanager" else "systemui"
            val info = ThemeWallpaperApply.ApplyWallpaperInfo(
                theme.wallpaperInstalledPath,
                mDestSource,
                0,
                LiveWallpaperHelper.checkApplyPresetLockLiveWallpaper(srcLivePaperPath),
                LiveWallpaperHelper.checkApplyPresetLiveWallpaper(srcLivePaperPath),
                LiveWallpaperHelper.isMultiWallpaperInTheme(srcLivePaperPath),
                false,
                theme.supportUserCustom
            )
            ThemeWallpaperApply.applyThemeWallpaper(info)
            ModuleInfoHelper.updateHomeWallpaperModuleInfo(
                ThemeHelper.getHomeWallpaperPath(theme),
                theme.getTitle(null), theme.cnTitle
            )
            WallpaperGeneratorHelper.generateGalleryHomeThumbnail()
            ThemeHelper.setUserChangeWallpaper()
        }
    }

    /**
     * 应用解锁样式
     *
     */
    internal suspend fun applyUnlock(title: String, preview: String) = withContext(Dispatchers.IO) {
        // On devices where wallpaper apply is forbidden, only a toast is shown and no files are
        // touched, but "finish" is still logged.
        if (CustomizedUtils.forbidWpApply) {
            LogUtil2.info("DiyApplySource", "applyUnlock for ecota device")
            ThemeHelper.showToast(ThemeManagerApp.app, R.string.not_change_wallpaper)
        } else {
            // Registered for deletion before any existence check, so the old unlock entry is
            // marked even if this apply later fails.
            addDeleteFile("unlock")
            val cachePath = DiyApplyConstants.originDiyCache
            val unlockPath = cachePath + "unlock"
            val unlockDir = File(unlockPath)
            if (!unlockDir.exists() || !unlockDir.isDirectory()) {
                LogUtil2.warn("DiyApplySource", "applyUnlock: unlock dir not exists")
            } else {
                // The unlock directory is repacked as unlock.zip and copied as a single file; any
                // stale zip is removed first so the zip step starts clean.
                val unlockZip = File(cachePath, "unlock.zip")
                FileUtil2.deleteFile(unlockZip.getAbsolutePath())
                val zipResult: Boolean = ZipUtils.zipDirectory(unlockDir, unlockZip)
                if (!zipResult || !FileUtil2.isFileExists(unlockZip.getAbsolutePath())) {
                    LogUtil2.error("DiyApplySource", "applyUnlock: zip directory failed")
                } else {
                    // Only a successful copy registers the zip for unzipping, copies the preview,
                    // updates the lock style info and records the unlock path.
                    if (fileCopy(unlockZip.getAbsolutePath(), null, "unlock")) {
                        addUnzipFile("unlock.zip")
                        if (FileUtil2.isFileExists(preview)) {
                            fileCopy(preview, null, "unlock", "preview")
                        }

                        ModuleInfoHelper.updateLockStyleModuleInfo(preview, title, title)
                        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN + "unlock")
                    }
                    // The temporary zip is deleted whether or not the copy succeeded.
                    FileUtil2.deleteFile(unlockZip.getAbsolutePath())
                }
            }
        }

        LogUtil2.info("DiyApplySource", "applyUnlock finish")
    }

    /**
     * 应用锁屏壁纸
     */
    internal fun applyUnlockWallpaper(theme: ThemeInfo) {
        // The path picked by buildUnlockWallPath is handed to setUnlockWallpaper, with this
        // instance passed along.
        val unlockPath = buildUnlockWallPath()
        WallpaperUtils2.setUnlockWallpaper(true, ThemeManagerApp.app, unlockPath, theme.title, theme.cnTitle,this)
        onApplySuccess {
            //生成解锁类型壁纸缩略图
            WallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail()
        }

    }
    /**
     * Picks the first wallpaper file that exists, in the order unlock_wallpaper_0.jpg,
     * unlock_wallpaper_1.jpg, home_wallpaper_0.jpg. For example, if only home_wallpaper_0.jpg
     * exists, that path is returned. If none of the three exists, the home_wallpaper_0.png path is
     * returned without checking it.
     */
    private fun buildUnlockWallPath(): String {
        val wallPaperDir = DiyApplyConstants.originDiyCache + "wallpaper" + File.separator

        // 依次回退到 unlock_wallpaper_1.jpg、home_wallpaper_0.jpg、home_wallpaper_0.png
        var unlockPath = wallPaperDir + "unlock_wallpaper_0.jpg"
        if (!FileUtil2.isFileExists(unlockPath)) {
            unlockPath = wallPaperDir + "unlock_wallpaper_1.jpg"
        }
        if (!FileUtil2.isFileExists(unlockPath)) {
            unlockPath = wallPaperDir + "home_wallpaper_0.jpg"
        }
        return if (!FileUtil2.isFileExists(unlockPath)) wallPaperDir + "home_wallpaper_0.png" else unlockPath
    }

    /**
     * Selects the resource groups from the system and status bar bits of the mask: both bits give
     * ALL_COMPONENTS, system alone gives NOTIFY_CONTROL_COMBINATION, and status bar alone gives
     * STATUS_COMBINATION. With neither bit set it returns false and copies nothing.
     */
    internal fun buildSystemUIRes(appDiyModule: Int): Boolean {
        val drawablePaths: MutableList<String> = mutableListOf()
        if (!DiyApplyConstants.hasSystem(appDiyModule) && !DiyApplyConstants.hasStatusBar(appDiyModule)) {
            return false
        } else if (DiyApplyConstants.hasSystem(appDiyModule) && DiyApplyConstants.hasStatusBar(appDiyModule)) {
            drawablePaths.addAll(ResourceMergerUtils.ALL_COMPONENTS)
        } else if (DiyApplyConstants.hasSystem(appDiyModule)) {
            drawablePaths.addAll(ResourceMergerUtils.NOTIFY_CONTROL_COMBINATION)
        } else if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
            drawablePaths.addAll(ResourceMergerUtils.STATUS_COMBINATION)
        }
        return processComponents(drawablePaths)
    }

    /**
     * Each component is registered for deletion, and it is copied only if its directory exists in
     * the cache. Missing directories are skipped without failing, and an empty list returns true.
     */
    private fun processComponents(components: List<String>): Boolean {
        for (drawable in components) {
            addDeleteFile(drawable)
            val fileDir = Paths.get(DiyApplyConstants.originDiyCache, drawable)
            var fileDirStr: String = fileDir.toString()
            var componentType: String? = ""
            // Any component name containing "status" is copied as "status"; every other name is
            // copied as "notification&control".
            if(drawable.contains("status")) {
                componentType = "status"
            }else {
                componentType = "notification&control"
            }
            if (FileUtil2.isFileExists(fileDirStr)) {
                val success = fileCopy(null, drawable, componentType)
                // Stops at the first failed copy and returns false; components copied before it
                // stay in place.
                if (!success) {
                    return false
                }
            }
        }
        return true
    }

    private suspend fun applySystemUI() = withContext(Dispatchers.IO) {
        val unzipSystemUIPath = CommonHelper.concat(DiyApplyConstants.originDiyCache, "com.android.systemui")
        if (FileUtil2.isFileExists(unzipSystemUIPath)) {
            //提前转换systemUI
            ThemeConvertHelper.convertSrcToMagic(unzipSystemUIPath, "com.android.systemui")
            fileCopy(null, "com.android.systemui")
            LogUtil2.info("DiyApplySource", "applySystemUI finish")
        }
    }

    /**
     * Returns true for null and for every value except the two global modes. For example,
     * "global_only" gives false, and "local" gives true.
     */
    private fun isLocalAod(aodSupport: String?): Boolean {
        return !"global_only".equals(aodSupport) &&
                !"global_and_local_recommend_global".equals(aodSupport)
    }

    internal suspend fun applyAod(theme: ThemeInfo) = withContext(Dispatchers.IO){
            applyAodWork(theme)
    }

    internal suspend fun applyFingerprint(theme: ThemeInfo) = withContext(Dispatchers.IO){
        applyFingerprintWork(theme)
    }

    internal suspend fun applyCharging(theme: ThemeInfo) = withContext(Dispatchers.IO){
        applyChargingWork(theme)
    }

    internal suspend fun applyNewSystemUI(appDiyModule: Int,theme: ThemeInfo) = withContext(Dispatchers.IO){
        runNewSystemUi(appDiyModule)
    }

    private suspend fun applyNewWayUseHnt(appDiyModule: Int,theme: ThemeInfo) = withContext(Dispatchers.IO){
        runNewWayUseHnt(theme, appDiyModule)
    }

    internal suspend fun applyPhone() = withContext(Dispatchers.IO) {
        // Each listed app is copied only if it exists in the cache, but its skin path is recorded
        // either way.
        val iterator = DiyApplyConstants.PHONE_APP_LIST.iterator()
        while (iterator.hasNext()) {
            val appName = iterator.next()
            val origDiyapp = DiyApplyConstants.originDiyCache + appName
            if (FileUtil2.isFileExists(origDiyapp)) {
                fileCopy(null, appName, "phone")
            }
            applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN+appName)
        }
        LogUtil2.info("DiyApplySource", "applyPhone finish")
    }

    internal suspend fun applyMMS() = withContext(Dispatchers.IO) {
        val mmsName = DiyApplyConstants.originDiyCache + "com.hihonor.mms"
        // Unlike the phone apps, the MMS path is recorded only when the package was found in the
        // cache.
        if (FileUtil2.isFileExists(mmsName)) {
            fileCopy(null, "com.hihonor.mms", "message")
            LogUtil2.info("DiyApplySource", "applyMMS finish")
            applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN+"com.hihonor.mms")
        }
    }

    internal suspend fun applyYoYoCard() = withContext(Dispatchers.IO) {
        // Copies without an existence check, and the assistant path is always recorded.
        fileCopy(null, "com.hihonor.assistant", "card")
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN+"com.hihonor.assistant")
        LogUtil2.info("DiyApplySource", "applyYoYoCard finish")
    }

    internal suspend fun applyHealthCard() = withContext(Dispatchers.IO) {
        // Copies without an existence check, and the health path is always recorded.
        fileCopy(null, "com.hihonor.health", "card")
        applyDiyModulePath.add(ThemeConstants.PATH_DATA_SKIN+"com.hihonor.health")
        LogUtil2.info("DiyApplySource", "applyHealthCard finish")
    }

    internal suspend fun applyOtherCard(applyDiyModule: Int) = withContext(Dispatchers.IO) {
        runOtherCard(applyDiyModule)
    }

    internal suspend fun applyIcon(theme: ThemeInfo, applyDiyModule: Int) =
        withContext(Dispatchers.IO) {
            applyIconWork(theme, applyDiyModule)
        }

    /**
     * Removes the theme's installed livepaper.xml when the cache has one or when dual-wallpaper
     * recovery is unsupported. When recovery is supported and the cache has none, the existing
     * file is kept. livepaper_config.xml is copied independently whenever the cache has it.
     */
    private fun configFileCopy(srcLivePaperPath: String) {
        val fileExist: Boolean = FileUtil2.isFileExists(srcLivePaperPath)
        val isSupportDualWallpaper: Boolean = XmlParser.isSupportDualWallpaperRecovery()
        if (fileExist || !isSupportDualWallpaper) {
            ShellUtils.rm("root", XmlParser.livepaperInTheme)
            if (fileExist) {
                fileCopy(srcLivePaperPath, null, "wallpaper")
            }
        }
        if (FileUtil2.isFileExists((DiyApplyConstants.originDiyCache + "livepaper_config.xml"))) {
            fileCopy(null,"livepaper_config.xml", "wallpaper")
        }
    }

    companion object {
        const val TAG: String = "DiyApplySource"
        /**
         * Mutable flag on the companion object, shared by every instance of this class.
         */
        var spriteApplyResult: Boolean = false
    }
}
