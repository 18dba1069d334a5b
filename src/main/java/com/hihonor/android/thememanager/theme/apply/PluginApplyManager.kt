/*
 * Applies a downloaded theme package in stages that share one ApplyInfo and the
 * ApplyConstants.themeCache directory. prePareWorkOne unzips the package into that cache and
 * records hasAod and hashCode on the ApplyInfo, so it has to run before any step that reads the
 * cache. convertBigTheme then rewrites icons and merges system UI resources in place.
 * doMainApplyFromSystem hands the cache to the system, either as one zip or, on capable systems,
 * file by file through batched write descriptors whose success and failure counters feed
 * getWriteStats. applyWallpaper, additionalWork and completionWork finish the job, and later steps
 * read flags that earlier ones set, such as skipLivePaperApply, needUpdateModuleInfo and
 * reWriteResTypeList.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.SkinPermissionCheckEvent
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.apply.utils.ResourceMergerUtils
import com.hihonor.android.thememanager.common.CustomizedUtils
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.diyresource.utils.DiyUtils
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper
import com.hihonor.android.thememanger.broadcast.PreBootReceiver
import com.hihonor.common.engine.CommonEngine
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.LinkedHashMap
import kotlin.io.copyTo
import unnamed.ShellUtils
import unnamed.ApplyMetricsHelper
import unnamed.WallpaperUtils2
import unnamed.ScreenUtils2
import unnamed.DispatchAdapter
import unnamed.CommonHelper
import unnamed.IconCopyHelper
import unnamed.ThemeServiceHelper
import unnamed.XmlDomUtils
import unnamed.ErrorLogger
import unnamed.XmlParser
import unnamed.LogUtil2
import unnamed.DiyHelper
import unnamed.ThemeTool
import unnamed.ThemeModuleInfoUpdater
import unnamed.LogHelper
import unnamed.FileHashUtil
import unnamed.MathUtils3
import unnamed.ExceptionLogger2
import unnamed.AodSettings
import net.lingala.zip4j.ZipFile
import unnamed.ThemeConvertHelper
import unnamed.ModuleInfoHelper
import unnamed.ThemeApplyHelper2
import unnamed.ErrorLogger4

class PluginApplyManager : PluginThemeApply {
    
    companion object {
        private const val TAG = "PluginApplyManager"
        
        /**
         * Only factory for instances, since the constructor is private; returns null both when
         * init(type) reports false and when construction or init throws, so callers must handle a
         * null manager.
         */
        @JvmStatic
        fun create(type: String = "theme", context: Context = ThemeManagerApp.getApp()): PluginApplyManager? {
            return try {
                val manager = PluginApplyManager(context)
                if (manager.init(type)) manager else null
            } catch (e: Exception) {
                ErrorLogger.logWithPrefix("create failed: ", e.message, TAG)
                null
            }
        }
    }
    
    private constructor(context: Context) : super(context)
    
    fun prePareWorkOne(applyInfo: ApplyInfo): String {
        LogUtil2.info(TAG, "prePareWorkOne Start")
        val theme = applyInfo.theme
        // A trial theme that is not the current tryout stores the current magazine lock switch
        // under "magazineSwitchTag", which endReportWork reads back into the broadcast when the
        // user later returns from a tryout.
        if (theme != null && theme.isTrialDownload && !applyInfo.isCurrentTryoutTheme) {
            LogUtil2.info(TAG, "trialApply save magazineSwitch")
            saveMagazineSwitch()
        }
        // Always returns ApplyConstants.themeCache after clearing and refilling it, so the
        // returned path is the extracted package and not the package file.
        val realRealPackagePath = buildApplyPath(applyInfo)
        if (ThemeHelper.isDefaultTheme(realRealPackagePath)) {
            ThemeInfo.useCustPaperAndUpateDB(applyInfo.theme, null)
        }
        LogUtil2.info(TAG, "prePareWorkOne End")
        return realRealPackagePath
    }
    
    fun prePareWorkTwo(applyInfo: ApplyInfo) {
        LogUtil2.info(TAG, "prePareWorkTwo Start")
        ThemeWidgetUtil.releaseExpiredWidget(
            applyInfo.isCurrentTryoutTheme, applyInfo.isTimeLimitExpiredBack
        )
        // Only a trial download that is not a tryout return gets the aware tag set here; AOD info
        // is written to secure settings unless the caller asked to skip the AOD model.
        if (!applyInfo.isTryOutBack && applyInfo.theme.isTrialDownload) {
            val ctx = ThemeManagerApp.getApp()
            TryOutHelper.getInstance().setAwareTag(ctx, applyInfo.theme, false, 1)
        }
        if (!applyInfo.skipUpdateAodModel) {
            ThemeApplyHelper2.updateAodInfoToSecureSettings(applyInfo.theme)
        }
        LogUtil2.info(TAG, "prePareWorkTwo End")
    }
    
    fun convertBigTheme(applyInfo: ApplyInfo) {
        LogUtil2.info(TAG, "convertBigTheme start")
        
        // Icons are extracted from the preview folder of the extracted package into themeCache
        // plus "icons"; endReportWork later checks that same folder to decide whether to report
        // resource type "91".
        val previewPath = CommonHelper.concat(ApplyConstants.themeCache, "preview")
        val iconsPath = ApplyConstants.themeCache + "icons"
        ThemeInfo.unzipDataSkinIcons(previewPath, iconsPath)
        IconCopyHelper.reNameSpecialIcon(iconsPath)
        // System UI merging runs before the whole cache is converted, so the merged resources are
        // part of what the final conversion sees.
        systemConvert(applyInfo)
        
        ThemeConvertHelper.convertThemeToMagicWithPath(ApplyConstants.themeCache)
        LogUtil2.info(TAG, "convertBigTheme end")
    }
    
    fun doMainApplyFromSystem(realPath: String, applyInfo: ApplyInfo): Boolean {
        // 系统能力值不低于 4 时走批量写入方式
        val capabilityResult = ThemeResManager.capabilitiesResult
        // A capability of 4 or more, for example 4 or 5, takes the batched per-file write path;
        // null or 3 falls through to the zip-and-applyTheme path below.
        if (capabilityResult != null && capabilityResult.toInt() >= 4) {
            return doMainApplyFromSystemNew(realPath, applyInfo)
        }
        
        // 旧方式：zipFiles + applyTheme
        LogUtil2.info(TAG, "doMainApplyFromFramework start $applyInfo")
        LogUtil2.info(TAG, "doMainApplyFromFramework start $realPath")
        val itemInfo = applyInfo.theme
        // The zip target is fixed; if the cache directory is missing or empty, or zipping throws,
        // no new zip is written and applyTheme still receives this path.
        val zipFile = File(ApplyConstants.themeZip)
        try {
            val sourceDir = ApplyConstants.themeCache
            writeExecEngineConfig(sourceDir)
            LogUtil2.info(TAG, "doMainApplyFromSystem   sourceDir: $sourceDir")
            if (FileUtil2.isFileExists(sourceDir)) {
                val files = FileUtil2.listFilesInDir(File(sourceDir), false)
                LogUtil2.info(TAG, "doMainApplyFromSystem   zip files: ${files.size}")
                if (files.isNotEmpty()) {
                    ZipUtils.zipFiles(files, zipFile.absolutePath)
                }
            }
        } catch (e: Exception) {
            LogHelper.logWithPrefix("doMainApplyFromSystem   zip failed: ", e.message, TAG)
        }
        val thisManager = ThemeResManager.setThemeRes(itemInfo)
        return thisManager.applyTheme(zipFile.absolutePath)
    }
    
    /**
     * 新方式：通过 ThemeAssetsProvider 的 openFilesForWriteBatch 批量写入
     *
     * 流程：
     * 1. 递归遍历 realPath，构建 relativePath -> absolutePath 映射
     * 2. getSessionId 获取写入会话，openFilesForWriteBatch 分批打开文件
     * 3. 逐个复制文件内容到 pfd
     * 4. 复用 applyResource 执行完整应用流程
     *
     * @param realPath 主题解压目录（prepareWorkOne 构建的目录）
     * @param applyInfo 应用信息
     * @return 是否成功
     */
    fun doMainApplyFromSystemNew(realPath: String, applyInfo: ApplyInfo): Boolean {
        LogUtil2.info(TAG, "doMainApplyFromSystemNew >>> START")
        LogUtil2.info(TAG, "doMainApplyFromSystemNew realPath: " + realPath)
        val itemInfo = applyInfo.theme

        // 写入 unlock/theme.xml execEngine 配置（与旧方式保持一致）
        writeExecEngineConfig(realPath)

        // Step 1: 递归遍历解压目录，构建 relativePath -> absolutePath 映射
        val sourceDir = File(realPath)
        // Insertion order is kept so that batch slices are stable and entry i of a slice lines up
        // with descriptor i returned for the same slice.
        val fileMap = LinkedHashMap<String, String>()
        scanFiles(sourceDir, "", fileMap)
        
        LogUtil2.info(TAG, "doMainApplyFromSystemNew scanned " + fileMap.size + " files")
        // An empty map also covers a missing or unreadable realPath, because scanFiles then adds
        // nothing.
        if (fileMap.isEmpty()) {
            ErrorLogger.logWithPrefix("doMainApplyFromSystemNew no files found in ", realPath, TAG)
            return false
        }
        
        // Step 2: 获取写入 sessionId
        val sessionId = sessionId
        if (sessionId == null) {
            LogUtil2.error(TAG, "doMainApplyFromSystemNew sessionId is null")
            ApplyMetricsHelper.reportApplyFailedEvent("426", "batch write sessionId is null", "1")
            return false
        }
        
        // Step 3: 逐批打开 fd 并复制文件内容（每批500个）
        val BATCH_SIZE = 500
        var allSuccess = true
        try {
            val entries = fileMap.entries.toList()
            for (batchStart in entries.indices step BATCH_SIZE) {
                val batchEnd = minOf(batchStart + BATCH_SIZE, entries.size)
                val batchEntries = entries.subList(batchStart, batchEnd)
                
                LogUtil2.info(TAG, "doMainApplyFromSystemNew batch [" + batchStart + "-" + batchEnd + ") opening " + batchEntries.size + " files")
                
                // 批量打开当前批次的 fd
                val relativePaths = batchEntries.map { it.key }
                val pfds = ThemeAssetsProviderHelper.openFilesForWriteBatch(
                    ThemeManagerApp.getApp(), sessionId, "theme",
                    relativePaths
                )
                // A null result or a count mismatch makes the index pairing unreliable, so any
                // returned descriptors are closed and the loop stops. The else branch of step 4
                // then also reports "428" after the "427" event.
                if (pfds == null || pfds.size != batchEntries.size) {
                    val expectedSize = batchEntries.size
                    val actualSize = pfds?.size ?: 0
                    LogUtil2.error(TAG, "doMainApplyFromSystemNew openFilesForWriteBatch failed at batch " + batchStart + ", expected " + expectedSize + ", got " + actualSize)
                    pfds?.forEach { it.close() }
                    ApplyMetricsHelper.reportApplyFailedEvent("427", "batch write open files for write failed", "1")
                    allSuccess = false
                    break
                }
                
                // 复制文件内容
                for (i in batchEntries.indices) {
                    val relativePath = batchEntries[i].key
                    val absolutePath = batchEntries[i].value
                    val pfd = pfds[i]
                    try {
                        FileInputStream(absolutePath).use { fis ->
                            FileOutputStream(pfd.fileDescriptor).use { fos ->
                                fis.copyTo(fos)
                            }
                        }
                        // successCount and failCount are inherited counters that this method only
                        // increments; getWriteStats reads them afterwards.
                        successCount.incrementAndGet()
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "doMainApplyFromSystemNew write failed: " + relativePath + ", " + e.message)
                        failCount.incrementAndGet()
                        allSuccess = false
                    } finally {
                        // Each descriptor is closed in finally, including when opening the source
                        // file throws, so none stays open across batches.
                        pfd.close()
                    }
                }
                
                LogUtil2.info(TAG, "doMainApplyFromSystemNew batch done: " + batchEnd + "/" + entries.size)
            }
            
            // Step 4: 复用 applyResource 执行完整应用流程
            if (allSuccess) {
                // Wallpaper is excluded from applyResource with setWallpaper(false), because
                // applyWallpaper handles it separately; export is requested and the online AOD
                // resource type is fixed to "0".
                val pluginApplyInfo = PluginApplyInfo.Builder()
                        .title(itemInfo.title)
                        .designer(itemInfo.designer)
                        .versionName(itemInfo.version)
                        .resourceId(itemInfo.serviceId)
                        .trial(itemInfo.isTrialDownload())
                        .setWallpaper(false)
                        .needExportTheme(true)
                        .aodModeSupported(itemInfo.getAodModeSupportedInTheme())
                        .onlineAodResourceType("0")
                        .build()
                LogUtil2.info(TAG, "doMainApplyFromSystemNew calling applyResource")
                return applyResource(pluginApplyInfo)
            } else {
                val stats = getWriteStats()
                LogUtil2.error(TAG, "doMainApplyFromSystemNew some files failed to write, stats: " + stats)
                ApplyMetricsHelper.reportApplyFailedEvent("428", "batch write files partially failed: " + stats, "1")
                return false
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "doMainApplyFromSystemNew exception: " + e.message)
            ApplyMetricsHelper.reportApplyFailedEvent("425", e.message ?: "theme provider apply exception", "1")
            return false
        } finally {
            // Runs on every exit from the try, including the early returns, so the final stats are
            // always logged.
            val stats = getWriteStats()
            LogUtil2.info(TAG, "doMainApplyFromSystemNew >>> END, stats: " + stats)
        }
    }
    
    /**
     * 递归扫描目录，收集所有文件的 relativePath -> absolutePath 映射
     */
    private fun scanFiles(dir: File, relativePrefix: String, result: LinkedHashMap<String, String>) {
        // listFiles returns null for unreadable or non-directory paths, and that branch then
        // contributes nothing to the map.
        val files = dir.listFiles() ?: return
        for (file in files) {
            // Relative paths use "/" whatever the platform separator is; for example
            // realPath/unlock/theme.xml becomes "unlock/theme.xml", and a top-level file keeps
            // only its name.
            val relativePath = if (relativePrefix.isEmpty()) file.name else DispatchAdapter.concat3(relativePrefix, "/", file.name)
            // Entries that are neither regular files nor directories are skipped.
            if (file.isFile) {
                result[relativePath] = file.absolutePath
            } else if (file.isDirectory) {
                scanFiles(file, relativePath, result)
            }
        }
    }

    /**
     * 判断 zip 中是否包含指定文件，忽略含 "../" 的条目
     */
    fun containsFile(zipPath: String?, targetName: String?, ignoreCase: Boolean = true): Boolean {
        // A missing zip, a null or empty target, or any exception while reading headers all give
        // false.
        val fileExists = FileUtil2.isFileExists(zipPath)
        if (fileExists && !targetName.isNullOrEmpty()) {
            try {
                ZipFile(zipPath).use { zip ->
                    val fileHeaders = zip.getFileHeaders()
                    for (header in fileHeaders) {
                        val fileName = header.getFileName()
                        // Entries whose names contain "../" are skipped, so they can never count
                        // as a match.
                        if (fileName.contains("../")) {
                            LogUtil2.error(TAG, "containsFile detected path traversal attack: $fileName")
                            continue
                        }
                        // The "/" prefix means a target "theme.xml" matches "theme.xml" or
                        // "unlock/theme.xml" but not "mytheme.xml"; case is ignored unless
                        // ignoreCase is false.
                        if (fileName.endsWith("/$targetName", ignoreCase) || fileName.equals(targetName, ignoreCase)) {
                            return true
                        }
                    }
                    return false
                }
            } catch (e: Exception) {
                ErrorLogger.logWithPrefix("containsFile CauseException : ", LogUtil2.printException(e), TAG)
            }
        }
        return false
    }
    
    private fun updateUnlock(applyInfo: ApplyInfo) {
        val unlockInfo = XmlParser.getUnlockInfoFromFile(ThemeHelper.getCurrentUnlockStylePath())
        // On non-pad devices, an unlock style of "amazing" or one that names an unlock package has
        // its max height checked against the screen; when that check passes, the theme falls back
        // to the default magazine.
        if (!DeviceBox.isPad()
            && unlockInfo != null
            && ("amazing" == unlockInfo.getStyle() || !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName()))
        ) {
            val maxHeight = unlockInfo.getmMaxHeight()
            val themeMaxHeight = ThemeHelper.readThemeUnlockMaxHeight(maxHeight, applyInfo.theme)
            if (ThemeHelper.checkDeviceScreenAndMaxHeight(themeMaxHeight)) {
                ThemeApplyHelper2.useDefaultMagazine(applyInfo.theme)
            }
        }
        // When the unlock style names a package, a "package" element holding this app's package
        // name is inserted into the current unlock style file.
        if (unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName())) {
            LogUtil2.info(TAG, "ApplyTheme uploadUnlockDocument")
            val unlockDoc = FileUtil2.newFile(ThemeHelper.getCurrentUnlockStylePath())
            val packageName = ThemeManagerApp.getApp().packageName
            XmlDomUtils.insertElement(unlockDoc, "package", packageName)
        }
        ThemeHelper.checkUnlockExist(applyInfo.theme)
        ThemeHelper.writeScreenToUnlock(applyInfo.theme.screen)
    }
    
    fun applyWallpaper(applyInfo: ApplyInfo) {
        LogUtil2.info(TAG, "applyThemeWallpaper start")
        var isVirtualCard = false
        // The device counts as a virtual card when persist.sys.mccmnc is set to anything, or when
        // the system setting "hn_del_cust_wallpaper" equals "true".
        val unionId = SystemPropertiesEx.get("persist.sys.mccmnc", "")
        if (!TextUtils.isEmpty(unionId) || "true" == ThemeHelper.getHwSystemSettingsWithDefault(
                ThemeManagerApp.getApp().contentResolver, "hn_del_cust_wallpaper", null
            )
        ) {
            isVirtualCard = true
        }
        val wallpaperPath = CommonHelper.concat(applyInfo.theme.wallpaperInstalledPath, "home_wallpaper_0.jpg")
        val wallpaperPathDefault = CommonHelper.concat(applyInfo.theme.wallpaperInstalledPath, "home_wallpaper_0_default.jpg")
        // The register name passed on is "hwthememanager" only when wallpaperDark is exactly
        // "true"; any other value, including null, gives "systemui".
        val register = if (TextUtils.equals(
                "true", applyInfo.theme.wallpaperDark
            )
        ) {
            "hwthememanager"
        } else {
            "systemui"
        }
        val hasWallpaperFile = FileUtil2.isFileExists(wallpaperPath)
        // Only virtual-card devices lacking home_wallpaper_0.jpg take the fallback branch; in
        // every other case applyThemeWallpaper runs and its result becomes skipLivePaperApply.
        if (isVirtualCard) {
            if (hasWallpaperFile) {
                applyInfo.skipLivePaperApply = ThemeWallpaperApply.applyThemeWallpaper(
                    applyInfo.theme.wallpaperInstalledPath, register,
                    !TextUtils.isEmpty(applyInfo.cyberProductId),
                    applyInfo.theme.supportUserCustom
                )
            } else {
                // The module DB is updated right here, so needUpdateModuleInfo is cleared to stop
                // completionWork from updating it a second time. skipLivePaperApply is not
                // assigned on this branch and keeps its earlier value.
                applyInfo.needUpdateModuleInfo = false
                ThemeModuleInfoUpdater.updateModuleDbByTheme(applyInfo.theme, applyInfo.isCurrentThemeHasFont)
                var unlockWallpaperPath: String? = null
                // The unlock path is passed only when the version check passes; otherwise it stays
                // null and only the default image path is supplied.
                if (MagicVersionUtils.aboveMagicOS_9_0) {
                    unlockWallpaperPath = CommonHelper.concat(applyInfo
                            .theme.wallpaperInstalledPath, "unlock_wallpaper_0.jpg")
                }
                // The *_default.jpg image is used for both the unlock and home wallpaper, and the
                // same path is written into the home and lock module info below.
                ThemeWallpaperApply.setUnlockAndHomeWallpaper(
                    wallpaperPathDefault, unlockWallpaperPath,
                    "systemui",
                    3,
                    applyInfo.theme.supportUserCustom
                )
                WallpaperUtils2.generateThemeThumbnailWithDataSkinAsync(false)
                val ctx = ThemeManagerApp.getApp()
                val title = applyInfo.theme.title
                val cnTitle = applyInfo.theme.cnTitle
                WallpaperUtils2.setUnlockWallpaper(false, ctx, wallpaperPathDefault, title, cnTitle, null)
                val homeTitle = applyInfo.theme.getTitle(null)
                ModuleInfoHelper.updateHomeWallpaperModuleInfo(wallpaperPathDefault, homeTitle, applyInfo.theme.getCNTitle())
                ModuleInfoHelper.updateLockWallpaperModuleInfo(wallpaperPathDefault, homeTitle, applyInfo.theme.getCNTitle())
            }
        } else {
            applyInfo.skipLivePaperApply = ThemeWallpaperApply.applyThemeWallpaper(
                applyInfo.theme.wallpaperInstalledPath, register,
                !TextUtils.isEmpty(applyInfo.cyberProductId),
                applyInfo.theme.supportUserCustom
            )
        }
        // The unlock configuration is updated after either wallpaper branch.
        updateUnlock(applyInfo)
        LogUtil2.info(TAG, "applyThemeWallpaper end")
    }
    
    fun additionalWork(applyInfo: ApplyInfo, realApplyPath: String) {
        LogUtil2.info(TAG, "additionalWork start")
        val cyberProductId = applyInfo.cyberProductId
        // A cyber tag is inserted only when the apply carries a cyber product id.
        if (cyberProductId != null) {
            TemplateInfo.insertCyberTag(cyberProductId)
        }
        if (applyInfo.isCurrentThemeHasFont) {
            ThemeHelper.setUserChangeFont()
        }
        DiyHelper.enableThemedIcon(applyInfo.theme.isThemedIconEnable)
        // This can only turn needStartLauncher off: it is cleared when the last activity is in
        // float window mode and never set true here.
        applyInfo.needStartLauncher = applyInfo.needStartLauncher
                && !ScreenUtils2.isFloatWindowMode(ActivityMgr.getLastActivity())
        LogUtil2.info(TAG, "additionalWork end")
    }
    
    fun completionWork(applyInfo: ApplyInfo) {
        LogUtil2.info(TAG, "completionWork Start")
        // endReportWork must run first: it may add "91" to reWriteResTypeList, which
        // applyStateBackToServer reads further down.
        endReportWork(applyInfo)
        if (!applyInfo.theme.isTrialDownload) {
            // Arrival tracking is updated only for themes that are not trial downloads.
            val manager = ArrivedThemeManager
            manager.updateTheme(applyInfo.theme.serviceId, manager.arrivedType(applyInfo.theme))
        }
        val cacheDir = ThemeManagerApp.getApp().cacheDir
        val canonicalPath = FileUtil2.getFileCanonicalPath(cacheDir)
        // Leftover .hnt files are removed from the app cache directory through a root shell rm
        // with a wildcard.
        ShellUtils.rm("root", canonicalPath + File.separator + "*.hnt")
        // False only when applyWallpaper already updated the module DB on its fallback branch.
        if (applyInfo.needUpdateModuleInfo) {
            ThemeModuleInfoUpdater.updateModuleDbByTheme(applyInfo.theme, applyInfo.isCurrentThemeHasFont)
        }
        forbidEcotaWpApply()
        WallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail()
        ThemeTool.updateThemeInfoToSettingsDbForThemeChange(applyInfo.theme)
        TryOutHelper.releaseDiyModuleAfterTrial(applyInfo.theme)
        val resTypeList = applyInfo.reWriteResTypeList
        ThemeApplyHelper2.applyStateBackToServer(1, applyInfo.theme.resId, resTypeList)
        // Reads the write counters filled by the batched write, so it reports only after
        // doMainApplyFromSystemNew has run.
        permissionCheckReport(applyInfo)
        PreBootReceiver.checkAndSaveVersion()
        TimeLimitIncentiveApplyHelper.beginIncentiveExpirationDetection(applyInfo.theme.timeLimitIncentiveInfo)
        LogUtil2.info(TAG, "completionWork End")
    }

    private fun endReportWork(applyInfo: ApplyInfo) {
        TryOutHelper.getInstance().deleteTryoutCacheRes(2)
        // The icons folder exists only if convertBigTheme extracted icons, and it is what triggers
        // resource type "91".
        if (FileUtil2.isFileExists(ApplyConstants.themeCache + "icons")) {
            applyInfo.reWriteResTypeList.add("91")
        }
        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), true)
        ThemeHelper.setUserChangeWallpaper()
        // Wallpaper type 5 is written unless live wallpaper apply was skipped, in which case type
        // 2 is written.
        WallpaperUtils2.writeCurrentWallpaperType(if (!applyInfo.skipLivePaperApply) 5 else 2)
        val intent = Intent("com.hihonor.android.thememanager.applytheme")
        intent.putExtra("applyTag", true)
        // Only a return from a tryout carries the magazine switch stored by saveMagazineSwitch, so
        // the lock screen can restore it.
        if (applyInfo.isTryOutBack) {
            val magazineSwitchStyle = magazineSwitchStyle()
            ExceptionLogger2.logFlag("tryoutBack send magazineSwitchCheck to lock magazineSwitchStyle = ", TAG, magazineSwitchStyle)
            intent.putExtra("magazineSwitchTag", magazineSwitchStyle)
        }
        // The broadcast is restricted to receivers holding the theme provider access permission.
        ThemeManagerApp.getApp().sendBroadcast(intent, "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS")
        if (XmlParser.hasScreenGesture()) {
            ApplyMetricsHelper.setWallpaperNewSlideUserFromUnable(true)
        }
        ApplyMetricsHelper.reportApplySuccessEvent("1")
    }

    /**
     * 禁止应用壁纸且当前为动态锁屏时，写入滑动解锁配置
     */
    private fun forbidEcotaWpApply() {
        // Both conditions are needed: wallpaper apply forbidden by customization and a live unlock
        // currently active.
        if (CustomizedUtils.forbidWpApply && ThemeHelper.isCurrentLiveUnlock()) {
            val unlockMsg = ThemeApplyHelper2.applySlideUnlockMsg()
            val file = File(ThemeManagerApp.getApp().cacheDir, "theme.xml")
            try {
                // The slide unlock message is staged in a temporary theme.xml in the cache
                // directory, passed to writeFile under the same name, then deleted; any exception,
                // including a null message, is only logged.
                file.writeText(unlockMsg!!)
                writeFile(file.absolutePath, "theme.xml")
                file.delete()
            } catch (e: Exception) {
                ErrorLogger.logWithPrefix("forbidEcotaWpApply failed: ", e.message, TAG)
            }
        }
    }
    
    private fun permissionCheckReport(applyInfo: ApplyInfo) {
        try {
            // The second element of getWriteStats is taken as the number of failed writes; any
            // value above zero is reported together with the current theme title and service id.
            val times = (getWriteStats().second as Number).toInt()
            if (times > 0) {
                val currentThemeInfo = ThemeHelper.getCurrentThemeInfo()
                val title = currentThemeInfo?.title
                val serviceId = applyInfo.theme?.serviceId
                val msg = "write operations failed: $times"
                SkinPermissionCheckEvent.reportPermissionCheckFailedEvent(title, serviceId, msg)
            }
        } catch (exception: Exception) {
            ErrorLogger.logWithPrefix("permissionCheckReport CauseException : ", LogUtil2.printException(exception), TAG)
        }
    }
    
    private fun systemConvert(applyInfo: ApplyInfo) {
        // A tryout return rebuilds the module set from the package file; otherwise the stored DIY
        // module string is parsed, and unparsable text becomes 0.
        val diyModule = if (applyInfo.isTryOutBack)
            DiyUtils.buildSystemUIModelFromThemeFile(applyInfo.theme.packagePath)
        else
            MathUtils3.parseInt(applyInfo.theme.getAllDiyModule(), 0)

        LogUtil2.info(TAG, "systemConvert diyModule: $diyModule , isTryOutBack: ${applyInfo.isTryOutBack}")

        // Previously merged zip resources are deleted before the check, so no stale merge stays
        // behind when this theme has nothing to merge.
        ResourceMergerUtils.deleteZipResAll()
        if (DiyApplyConstants.hasNewSystemUIModule(diyModule)) {
            LogUtil2.info(TAG, "systemConvert res merge")
            // Unsupported modules are filtered out before the merge, so only supported ones are
            // merged into themeCache.
            val supportedModule = DiyApplyConstants.filterUnSupportModule(diyModule)
            ThemeConvertHelper.systemUiResMerge(false, supportedModule, ApplyConstants.themeCache)
        } else {
            LogUtil2.info(TAG, "systemConvert not merge")
        }
    }
    
    private fun buildApplyPath(applyInfo: ApplyInfo): String {
        // The resolved real package path is written back into the theme before setCurrentPath, so
        // later readers of packagePath see the resolved value.
        applyInfo.theme.packagePath = applyInfo.theme.getRealPackagePath(ThemeManagerApp.getApp())
        applyInfo.theme.setCurrentPath()
        val path = applyInfo.theme.packagePath
        LogHelper.logWithPrefix("startDoApply : path =  ", path, TAG)
        val realRealPackagePath = ApplyConstants.themeCache
        LogUtil2.info(TAG, "startDoApply : clean cache dir =  " + ApplyConstants.themeCache)
        // Clearing the cache first keeps files of a previously applied theme out of this one; if
        // the package file is missing, the cache stays empty.
        FileUtil2.deleteDir(ApplyConstants.themeCache)
        if (FileUtil2.isFileExists(path)) {
            ZipUtils.unZipFileToDataSkin(path, ApplyConstants.themeCache, null, false)
        }
        // hasAod is true when the extracted cache has a "com.hihonor.aod" entry or the theme
        // declares any AOD mode support.
        applyInfo.hasAod = ZipUtils.hasEntry(realRealPackagePath, "com.hihonor.aod")
                || !TextUtils.isEmpty(applyInfo.theme.getAodModeSupportedInTheme())
        // hashCode is computed over the extracted cache and not over the package file.
        applyInfo.hashCode = FileHashUtil.getFileHash(realRealPackagePath)
        return realRealPackagePath
    }
    
    private fun applyAod(applyInfo: ApplyInfo) {
        val hasAod = applyInfo.hasAod
        val skipUpdateAodModel = applyInfo.skipUpdateAodModel
        val isTrialDownload = applyInfo.theme.isTrialDownload
        val isPresentTheme = applyInfo.isPresentTheme
        if (hasAod && !skipUpdateAodModel && !isTrialDownload && ((isPresentTheme
                || AodSettings.settingAodEnable()))
        ) {
            applyInfo.reWriteResTypeList.add("3")
            val title = applyInfo.theme.title
            val cnTitle = applyInfo.theme.cnTitle
            val theme = applyInfo.theme.getPreviewImage("aod") ?: ""
            AodSettings.updateCurrentAod(theme, title, cnTitle)
            val aodModeSupported = if (isLocalAod(applyInfo.theme.aodModeSupported)) null else applyInfo.theme.aodModeSupported
            AodSettings.startAodService(
                "com.hihonor.aod.action.AOD_THEME_EXTRA",
                applyInfo.theme.title,
                applyInfo.theme.cnTitle,
                applyInfo.hashCode,
                0,
                aodModeSupported
            )
        }
    }
    
    private fun isLocalAod(aodSupport: String?): Boolean {
        return if (aodSupport == null) true
        else !(aodSupport == "global_only" || aodSupport == "global_and_local_recommend_global")
    }

    /**
     * get magazine switch style
     *
     * @return magazine switch style
     */
    private fun magazineSwitchStyle(): Boolean {
        return try {
            val mmkv = MMKVManager.getInstance()
            val res = mmkv.decodeInt("magazineSwitchTag")

            // Only a stored value of 1 gives true; a saved -1 or 0, or a runtime failure, gives
            // false.
            res == 1
        } catch (causeException : RuntimeException) {
            ErrorLogger.logWithPrefix("magazineSwitchCheck causeException: ", LogUtil2.printException(causeException), TAG)
            false
        }
    }

    /**
     * save magazine switch for enable magazine theme
     */
    private fun saveMagazineSwitch() {
        try {
            val context = ThemeManagerApp.getApp()
            var enable = Settings.Global.getInt(
                context.contentResolver,
                "enable_magazinelock_carousel_feature", -1)

            // The carousel key is read first; a negative value means it is absent, given the -1
            // default, so the plain magazine key is read instead. A value of -1 is stored when
            // neither key exists.
            if (enable < 0) {
                enable = Settings.Global.getInt(
                    context.contentResolver,
                    "enable_magazinelock_feature", -1
                )
            }
            LogUtil2.info(TAG, "saveMagazineSwitch is $enable")
            MMKVManager.getInstance().encode("magazineSwitchTag", enable)
        } catch (causeException : RuntimeException) {
            ErrorLogger.logWithPrefix("saveMagazineSwitch CauseException: + ", LogUtil2.printException(causeException), TAG)
        }
    }

    private fun writeExecEngineConfig(sourceDir: String) {
        try {
            // With sourceDir "/x/cache/" this gives "/x/cache/unlock/theme.xml"; a missing file
            // leaves the directory untouched.
            val unlockFilePath = sourceDir + "unlock" + File.separator + "theme.xml"
            LogUtil2.info(TAG, "doMainApplyFromSystem: configXmlPath: $unlockFilePath")
            val unlockFile = File(unlockFilePath)
            if (!unlockFile.exists()) return

            //支持功夫引擎并且是动态锁屏,修改配置
            if (CommonEngine.isMocoolEngineSupported(ThemeManagerApp.getApp()) &&
                ThemeHelper.isLiveUnlock(unlockFilePath)) {
                val engineConfig = "execEngine"
                val engineName = "HnMocoolEngine"
                val hasAppName = XmlParser.hasItemElement(unlockFilePath, engineConfig)
                // The execEngine item is inserted only when it is absent, so repeated calls on the
                // same directory add it once; an insert failure is only logged.
                if (!hasAppName) {
                    val execResult =
                        XmlParser.insertXmlItem(unlockFilePath, engineConfig, engineName)
                    if (!execResult) {
                        LogUtil2.info(TAG, "writeExecEngineConfig: modifyXml fail")
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logWithPrefix("writeExecEngineConfig fail: ", e.message, TAG)
        }
    }
}
