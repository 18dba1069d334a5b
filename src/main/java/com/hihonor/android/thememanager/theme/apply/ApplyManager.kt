/*
 * Coordinates the stages of applying a theme package, from preparing the package path and backups,
 * through install, conversion, wallpaper and unlock setup, to final reporting, AOD setup and
 * server sync. Every stage reads and writes one shared ApplyInfo, so flags set early steer later
 * steps. prePareWorkOne sets hasAod, hashCode and isCurrentThemeHasFont. applyWallpaper sets
 * skipLivePaperApply and can clear needUpdateModuleInfo, both of which completionWork reads.
 * reWriteResTypeList collects resource codes in endReportWork and applyAod, and completionWork
 * then sends it to the server.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Intent
import android.content.res.Configuration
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
import com.hihonor.android.thememanager.common.ThemeConstants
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
import java.io.File
import unnamed.ShellUtils
import unnamed.ApplyMetricsHelper
import unnamed.WallpaperUtils2
import unnamed.ScreenUtils
import unnamed.IconCopyHelper
import unnamed.ThemeServiceHelper
import unnamed.XmlDomUtils
import unnamed.XmlParser
import unnamed.LogUtil
import unnamed.DiyHelper
import unnamed.ThemeTool
import unnamed.ConfigurationUpdater
import unnamed.ThemeModuleInfoUpdater
import unnamed.FileHashUtil
import unnamed.MathUtils3
import unnamed.FontTtfChecker
import unnamed.AodSettings
import unnamed.ThemeConvertHelper
import unnamed.ModuleInfoHelper
import unnamed.ThemeApplyHelper2
import net.lingala.zip4j.ZipFile

/**
 * 应用相关调用管理类
 */
object ApplyManager {
    private const val TAG = "ApplyManager_TAG"

    /**
     * Runs only when buildApplyPath found AOD content (hasAod), AOD model updates are not skipped
     * and the theme is not a trial download. Preset themes skip the check on the system AOD
     * setting; other themes need it to be enabled. The "3" code it adds is sent to the server
     * later in completionWork, because applyStateBackToServer runs after this call there.
     */
    private fun applyAod(applyInfo: ApplyInfo) {
        if (applyInfo.hasAod && !applyInfo.skipUpdateAodModel && !applyInfo.theme.isTrialDownload) {
            if (!applyInfo.isPresentTheme) {
                if (!AodSettings.settingAodEnable()) {
                    return
                }
            }
            applyInfo.reWriteResTypeList.add("3")
            // A missing AOD preview is turned into an empty string, so updateCurrentAod always
            // gets a non-null path.
            var aodPath = applyInfo.theme.getPreviewImage("aod")
            if (aodPath == null) {
                aodPath = ""
            }
            AodSettings.updateCurrentAod(
                aodPath,
                applyInfo.theme.title, applyInfo.theme.cnTitle
            )
            // isLocalAod is true for null and for any mode except the two global ones, and a local
            // mode is sent as null. Example: "global_only" is passed through unchanged; null or
            // "local_only" becomes null.
            val aodSupport =
                if (isLocalAod(applyInfo.theme.aodModeSupported)) null else applyInfo.theme
                    .aodModeSupported
            // The hash passed here is the package file hash that buildApplyPath computed.
            AodSettings.startAodService(
                "com.hihonor.aod.action.AOD_THEME_EXTRA",
                applyInfo.theme.title,
                applyInfo.theme.cnTitle,
                applyInfo.hashCode, 0, aodSupport
            )
        }
    }

    private fun buildApplyPath(applyInfo: ApplyInfo): String {
        // The old theme is zipped only for a normal apply, not when reapplying the current tryout
        // theme or returning from an expired time-limited theme.
        if (!applyInfo.isCurrentTryoutTheme && !applyInfo.isTimeLimitExpiredBack) {
            ThemeApplyHelper2.zipOldThemeBeforeTrial(applyInfo.theme)
        }

        // packagePath is replaced with the real path before anything below reads it, so later
        // stages, systemConvert for example, see the resolved path.
        applyInfo.theme.packagePath = applyInfo.theme.getRealPackagePath(ThemeManagerApp.app)
        applyInfo.theme.setCurrentPath()
        var realApplyPath = applyInfo.theme.packagePath
        LogUtil.info(TAG, "startDoApply : path =  $realApplyPath")
        // A preset theme is applied from its own package path. Any other theme is copied as root
        // into PATH_DATA_SKIN/<packageName>. An existing copy there is reused as is, but
        // permissions are granted again on every call.
        if (!applyInfo.isPresentTheme) {
            realApplyPath =
                ThemeConstants.PATH_DATA_SKIN + File.separator + applyInfo.theme.packageName
            if (!FileUtil2.isFileExists(realApplyPath)) {
                ShellUtils.cp(
                    "root", applyInfo.theme.packagePath,
                    realApplyPath
                )
            }
            FileUtil2.empowerToFile(realApplyPath)
        }
        // hasAod is true if ZipUtils.hasEntry reports the AOD entry in the package, or if the
        // theme declares an AOD mode of its own.
        applyInfo.hasAod = ZipUtils.hasEntry(realApplyPath, "com.hihonor.aod") || !applyInfo.theme.getAodModeSupportedInTheme()
            .isNullOrEmpty()
        // This hash is later passed to the AOD service in applyAod.
        applyInfo.hashCode = FileHashUtil.getFileHash(realApplyPath)
        // The non-null assertion throws if getRealPackagePath produced null for a preset theme.
        return realApplyPath!!
    }

    /**
     * Checks if a zip file contains a specific entry (file name).
     * By default the search is case-insensitive; an entry matches if it equals the target
     * or ends with "/" followed by the target. Entries containing "../" are skipped.
     *
     * @param zipPath    The absolute path to the zip file.
     * @param targetName The file name to check for (e.g., "file.txt", "image.png").
     * This should be just the file name, not a path.
     * @param ignoreCase Whether the comparison ignores case.
     * @return True if an entry with the target file name exists, false otherwise.
     */
    fun containsFile(
        zipPath: String?,
        targetName: String?,
        ignoreCase: Boolean = true
    ): Boolean {
        // A missing archive, or a null or empty target, returns false without opening the file.
        if (!FileUtil2.isFileExists(zipPath) || targetName.isNullOrEmpty()) {
            return false
        }

        try {
            ZipFile(zipPath).use { zf ->
                for (fileHeader in zf.fileHeaders) {
                    val entryName = fileHeader.fileName!!
                    // Entries containing "../" are logged and skipped, so they can never count as
                    // a match.
                    if (entryName.contains("../")) {
                        LogUtil.error(TAG, "containsFile detected path traversal attack: $entryName")
                        continue
                    }
                    // The slash before the target keeps partial names from matching. With
                    // targetName "DroidSansChinese.ttf" and ignoreCase true,
                    // "fonts/droidsanschinese.ttf" matches, but "xDroidSansChinese.ttf" does not.
                    if (entryName.endsWith("/" + targetName, ignoreCase) ||
                        entryName.equals(targetName, ignoreCase)
                    ) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the archive, such as a corrupt zip, is logged, and the
            // method returns false.
            LogUtil.error(TAG, "containsFile CauseException : ${LogUtil.printException(e)}")
        }
        return false
    }

    private fun copyFontBeforeApply(applyInfo: ApplyInfo) {
        // A failed font backup is only reported as an apply-failure event; the apply itself keeps
        // going.
        if (!ThemeApplyHelper2.backupCurrentFont(
                true,
                applyInfo.isTryOutBack,
                applyInfo.theme,
                applyInfo.isTimeLimitExpiredBack
            )
        ) {
            ApplyMetricsHelper.reportApplyFailedEvent(
                "410",
                "back up current font failed"
            )
        }
    }

    /**
     * Runs first in completionWork, so the icon code "91" is in reWriteResTypeList before applyAod
     * adds its own code and the list is sent.
     */
    private fun endReportWork(applyInfo: ApplyInfo) {
        TryOutHelper.getInstance().deleteTryoutCacheRes(2)
        if (FileUtil2.isFileExists(ThemeConstants.PATH_DATA_SKIN_ICONS)) {
            applyInfo.reWriteResTypeList.add("91")
        }
        //主题应用完成，绑定关联服务
        ThemeServiceHelper.bindService(ThemeManagerApp.app, true)

        ThemeHelper.setUserChangeWallpaper()
        // The wallpaper type follows the skipLivePaperApply result from applyWallpaper: 5 when it
        // is false and 2 when it is true.
        WallpaperUtils2.writeCurrentWallpaperType(if (!applyInfo.skipLivePaperApply) 5 else 2)

        val intent = Intent("com.hihonor.android.thememanager.applytheme")
        intent.putExtra("applyTag", true)
        // When returning from a tryout, the broadcast carries the magazine lock state that
        // prePareWorkOne saved through saveMagazineSwitch.
        if (applyInfo.isTryOutBack) {
            val magazineSwitch = magazineSwitchStyle()
            LogUtil.info(TAG, "tryoutBack send magazineSwitchCheck to lock magazineSwitchStyle = $magazineSwitch")
            intent.putExtra("magazineSwitchTag", magazineSwitch)
        }
        // Only receivers holding the theme provider access permission get this broadcast.
        ThemeManagerApp.app.sendBroadcast(intent, "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS")
        if (XmlParser.hasScreenGesture()) {
            ApplyMetricsHelper.setWallpaperNewSlideUserFromUnable(true)
        }
        //上报应用成功
        ApplyMetricsHelper.reportApplySuccessEvent()
    }

    private fun forbidEcotaWpApply() {
        // The unlock theme.xml is rewritten only when the customization flag forbids wallpaper
        // apply and the current unlock style is a live unlock.
        if (CustomizedUtils.forbidWpApply && ThemeHelper.isCurrentLiveUnlock()) {
            val unlockXml = ThemeConstants.PATH_DATA_SKIN_UNLOCK + File.separator + "theme.xml"
            FileUtil2.saveIntoFile(ThemeApplyHelper2.applySlideUnlockMsg(), unlockXml, false)
        }
    }

    private fun handleFontInTheme(applyInfo: ApplyInfo) {
        try {
            LogUtil.info(TAG, "handleFontInTheme start")
            val themeFont = ThemeConstants.PATH_DATA_SKIN_FONT + "/DroidSansChinese.ttf"
            // The font flag is true only if prePareWorkOne found the font in the package and the
            // extracted TTF under PATH_DATA_SKIN_FONT passes validation. Any exception is logged
            // and swallowed, so font problems never stop additionalWork.
            ThemeApplyHelper2.handleFontInTheme(
                applyInfo,
                applyInfo.isCurrentThemeHasFont && FontTtfChecker.checkValidTtfFile(applyInfo.theme.serviceId, themeFont)
            )
            LogUtil.info(TAG, "handleFontInTheme end")
        } catch (e: Exception) {
            LogUtil.error(TAG, "handleFontInTheme causeException : ${LogUtil.printException(e)}")
        }
    }

    /**
     * 判断是否是内置在aod中的本地aod主题
     * @param aodSupport aod主题支持模式
     * @return true：本地aod主题；false非本地aod主题
     */
    private fun isLocalAod(aodSupport: String?): Boolean {
        // Example: null, "local_only" or any other string gives true; only "global_only" and
        // "global_and_local_recommend_global" give false.
        return if (aodSupport == null) {
            true
        } else {
            aodSupport != "global_only" && aodSupport != "global_and_local_recommend_global"
        }
    }

    /**
     * 获取杂志锁的状态
     * @return true：杂志锁开启；false：杂志锁关闭
     */
    private fun magazineSwitchStyle(): Boolean {
        return try {
            // True only when the stored value is exactly 1. The -1 that saveMagazineSwitch stores
            // when neither setting exists reads as false, and so does a runtime exception.
            MMKVManager.getInstance().decodeInt("magazineSwitchTag") == 1
        } catch (e: RuntimeException) {
            LogUtil.error(TAG, "magazineSwitchCheck causeException: ${LogUtil.printException(e)}")
            false
        }
    }

    private fun permissionCheckReport(applyInfo: ApplyInfo?) {
        try{
            val skinDataDir = FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN)
            val permissionSb = StringBuilder()
            // Walks the whole skin tree and collects every directory the app cannot write. A
            // report goes out only if at least one is found; a null applyInfo just sends a null
            // service id.
            if (skinDataDir.exists() && skinDataDir.isDirectory){
                skinDataDir.walk().forEach {
                    if (it.isDirectory  && !it.canWrite()) {
                        permissionSb.append(SkinPermissionCheckEvent.readLsMsgLine(it.canonicalPath))
                        permissionSb.append("; ")
                    }
                }
            }
            if (permissionSb.isNotEmpty()){
                SkinPermissionCheckEvent.reportPermissionCheckFailedEvent(ThemeHelper.getCurrentThemeInfo()?.title, applyInfo?.theme?.serviceId, permissionSb.toString())
            }
        } catch (e: Exception){
            LogUtil.error(TAG, "permissionCheckReport CauseException : ${LogUtil.printException(e)}")
        }
    }

    private fun removeIconCache() {
        // The unzipped icon cache is removed as root before apply, so icons from the previous
        // theme are not reused.
        val unzip = IconCopyHelper.SKIN_UNZIP_ICON_PATH
        if (FileUtil2.isFileExists(unzip)) {
            ShellUtils.rm("root", unzip)
        }
    }

    private fun saveMagazineSwitch() {
        try {
            // The carousel setting is tried first, and the plain magazine lock setting only when
            // it is absent (-1). If both are absent, -1 is stored, which magazineSwitchStyle reads
            // as off.
            var magazineSwitch = Settings.Global.getInt(
                ThemeManagerApp.app.contentResolver,
                "enable_magazinelock_carousel_feature", -1
            )
            if (magazineSwitch < 0) {
                magazineSwitch = Settings.Global.getInt(
                    ThemeManagerApp.app.contentResolver,
                    "enable_magazinelock_feature", -1
                )
            }
            LogUtil.info(TAG, "saveMagazineSwitch is $magazineSwitch")
            MMKVManager.getInstance()
                .encode("magazineSwitchTag", magazineSwitch)
        } catch (e: RuntimeException) {
            LogUtil.error(TAG, "saveMagazineSwitch CauseException: + ${LogUtil.printException(e)}")
        }
    }

    private fun systemConvert(applyInfo: ApplyInfo) {
        // When returning from a tryout, the module value is rebuilt from the theme package file.
        // Otherwise it is parsed from allDiyModule, and an unparseable value becomes 0.
        val themeDiyModule =
            if (applyInfo.isTryOutBack) DiyUtils.buildSystemUIModelFromThemeFile(applyInfo.theme.packagePath) else MathUtils3.parseInt(
                applyInfo.theme.allDiyModule, 0
            )
        LogUtil.info(
            TAG,
            "systemConvert diyModule: " + themeDiyModule + " , isTryOutBack: " + applyInfo.isTryOutBack
        )
        // Previously merged resources are deleted before the decision below, so even when no merge
        // happens no stale merged resources remain.
        ResourceMergerUtils.deleteZipResAll()
        // merge res
        if (DiyApplyConstants.hasNewSystemUIModule(themeDiyModule)) {
            LogUtil.info(TAG, "systemConvert res merge")
            // Only modules that filterUnSupportModule keeps are merged into PATH_DATA_SKIN.
            ThemeConvertHelper.systemUiResMerge(
                false,
                DiyApplyConstants.filterUnSupportModule(themeDiyModule),
                ThemeConstants.PATH_DATA_SKIN
            )
        } else {
            LogUtil.info(TAG, "systemConvert not merge")
        }
    }

    private fun updateUnlock(applyInfo: ApplyInfo) {
        val unlockStylePath = ThemeHelper.getCurrentUnlockStylePath()
        val unlockInfo = XmlParser.getUnlockInfoFromFile(unlockStylePath)

        // On non-pad devices, an unlock style of "amazing" or one naming an unlock package
        // switches to the default magazine, but only if the screen check against the theme's max
        // unlock height passes.
        if (!DeviceBox.isPad() &&
            unlockInfo != null && ("amazing" == unlockInfo.style || !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName()))
            && ThemeHelper.checkDeviceScreenAndMaxHeight(ThemeHelper.readThemeUnlockMaxHeight(unlockInfo.getmMaxHeight(), applyInfo.theme))
        ) {
            ThemeApplyHelper2.useDefaultMagazine(applyInfo.theme)
        }
        // 回写解锁包名
        if (unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName())) {
            LogUtil.info(TAG, "ApplyTheme uploadUnlockDocument")
            XmlDomUtils.insertElement(
                FileUtil2.newFile(ThemeHelper.getCurrentUnlockStylePath()),
                "package",
                ThemeManagerApp.app.packageName
            )
        }
        ThemeHelper.checkUnlockExist(applyInfo.theme)
        ThemeHelper.writeScreenToUnlock(applyInfo.theme.screen)    }

    /**
     * 应用主流程收尾工作
     * 同步处理
     * @param applyInfo applyInfo - 应用信息
     * @param realApplyPath realApplyPath - 应用路径
     */
    fun additionalWork(applyInfo: ApplyInfo, realApplyPath: String) {
        LogUtil.info(TAG, "additionalWork start")
        // Font handling comes first and relies on isCurrentThemeHasFont, which prePareWorkOne set.
        handleFontInTheme(applyInfo)
        // 还原小插件数据
        ThemeApplyHelper2.restoreLastThemeWidget()
        // 还原指纹开关
        ThemeApplyHelper2.restoreLastFingerprint(applyInfo.isTryOutBack, applyInfo.isTimeLimitExpiredBack, applyInfo.isCurrentTryoutTheme, !applyInfo.theme.isTrialDownload && !applyInfo.theme.duringIncentive())
        applyInfo.cyberProductId?.let {
            TemplateInfo.insertCyberTag(it)
        }

        // 还原定制资源
        if (applyInfo.isPresentTheme) {
            val custThemePath = ThemeHelper.getCustThemePath(applyInfo.theme.packageName)
            if (FileUtil2.isFileExists(custThemePath)) {
                ZipUtils.unZipFileToDataSkin(
                    custThemePath,
                    ThemeConstants.PATH_DATA_SKIN,
                    ZipUtils.getZipCustFilter(realApplyPath), true
                )
                ThemeHelper.renameDataSkinFiles(false, false, null)
            }
        }

        if (applyInfo.isCurrentThemeHasFont) {
            ThemeHelper.setUserChangeFont()
        }

        // Customization wallpaper is used only when the applied path is recognised as the default
        // theme.
        if (ThemeHelper.isDefaultTheme(realApplyPath)) {
            ThemeInfo.useCustPaperAndUpateDB(applyInfo.theme, null)
        }

        // 设置主题图标开关
        DiyHelper.enableThemedIcon(applyInfo.theme.isThemedIconEnable)

        // needStartLauncher can only be turned off here. It becomes false when the last activity
        // is in floating-window mode.
        applyInfo.needStartLauncher =
            applyInfo.needStartLauncher && !ScreenUtils.isFloatWindowMode(ActivityMgr.getLastActivity())

        TimeLimitIncentiveApplyHelper.addTimeLimitIncentiveMark(applyInfo.theme)
        LogUtil.info(TAG, "additionalWork end")
    }

    fun applyWallpaper(applyInfo: ApplyInfo) {
        LogUtil.info(TAG, "applyThemeWallpaper start")

        val value = SystemPropertiesEx.get("persist.sys.mccmnc", "")
        // The default-theme branch below is taken when the persist.sys.mccmnc property is
        // non-empty, or when the hn_del_cust_wallpaper system setting equals "true".
        val isDefaultTheme = !(value.isNullOrEmpty() || value == "") || "true" == ThemeHelper.getHwSystemSettingsWithDefault(
            ThemeManagerApp.app.contentResolver,
            "hn_del_cust_wallpaper",
            null
        )
        val homeWpPicPath =
            applyInfo.theme.wallpaperInstalledPath + "home_wallpaper_0.jpg"
        val defaultWpPicPath =
            applyInfo.theme.wallpaperInstalledPath + "home_wallpaper_0_default.jpg"
        // "hwthememanager" is chosen only when wallpaperDark is exactly "true"; any other value,
        // including null, gives "systemui".
        val darkTheme =
            if (TextUtils.equals("true", applyInfo.theme.wallpaperDark)) "hwthememanager" else "systemui"

        if (isDefaultTheme) {
            // If the theme ships no home_wallpaper_0.jpg, the _default image is applied directly
            // and the module DB is updated now. needUpdateModuleInfo is cleared so that
            // completionWork does not update it a second time.
            if (!FileUtil2.isFileExists(homeWpPicPath)) {
                applyInfo.needUpdateModuleInfo = false

                ThemeModuleInfoUpdater.updateModuleDbByTheme(applyInfo.theme, applyInfo.isCurrentThemeHasFont)

                // The lock path stays null on older system versions, so only the home wallpaper is
                // set from the default image there.
                var lockWpPath: String? = null
                // MagicOS 9.0 及以上同时设置锁屏壁纸
                if (MagicVersionUtils.aboveMagicOS_9_0) {
                    lockWpPath = applyInfo.theme.wallpaperInstalledPath + "unlock_wallpaper_0.jpg"
                }

                ThemeWallpaperApply.setUnlockAndHomeWallpaper(
                    defaultWpPicPath,
                    lockWpPath,
                    "systemui",
                    3,
                    applyInfo.theme.supportUserCustom

                )
                WallpaperUtils2.generateThemeThumbnailWithDataSkinAsync(false)
                WallpaperUtils2.setUnlockWallpaper(
                    false,
                    ThemeManagerApp.app,
                    defaultWpPicPath,
                    applyInfo.theme.title,
                    applyInfo.theme.cnTitle,
                    null
                )
                ModuleInfoHelper.updateHomeWallpaperModuleInfo(
                    defaultWpPicPath,
                    applyInfo.theme.getTitle(null),
                    applyInfo.theme.getCNTitle()
                )
                ModuleInfoHelper.updateLockWallpaperModuleInfo(defaultWpPicPath, applyInfo.theme.getTitle(null), applyInfo.theme.getCNTitle())
            } else {
                // The return value is stored in skipLivePaperApply, which later chooses the
                // wallpaper type written in endReportWork.
                applyInfo.skipLivePaperApply = ThemeWallpaperApply.applyThemeWallpaper(
                    applyInfo.theme.wallpaperInstalledPath,
                    darkTheme,
                    !TextUtils.isEmpty(applyInfo.cyberProductId),
                    applyInfo.theme.supportUserCustom
                )
            }
        } else {
            applyInfo.skipLivePaperApply = ThemeWallpaperApply.applyThemeWallpaper(
                applyInfo.theme.wallpaperInstalledPath,
                darkTheme,
                !TextUtils.isEmpty(applyInfo.cyberProductId),
                applyInfo.theme.supportUserCustom
            )
        }
        // Unlock handling runs after whichever wallpaper branch was taken.
        updateUnlock(applyInfo)

        LogUtil.info(TAG, "applyThemeWallpaper end")
    }


    fun completionWork(applyInfo: ApplyInfo) {
        LogUtil.info(TAG, "completionWork Start")
        endReportWork(applyInfo)

        // Trial downloads are not recorded with ArrivedThemeManager.
        if (!applyInfo.theme.isTrialDownload) {
            ArrivedThemeManager.updateTheme(
                applyInfo.theme.serviceId,
                ArrivedThemeManager.arrivedType(applyInfo.theme)
            )
        }
        // 删除.hnt文件
        ShellUtils.rm(
            "root", (FileUtil2.getFileCanonicalPath(
                ThemeManagerApp.app.cacheDir
            ) + File.separator + "*.hnt")
        )

        // 更新模块信息
        if (applyInfo.needUpdateModuleInfo) {
            ThemeModuleInfoUpdater.updateModuleDbByTheme(applyInfo.theme, applyInfo.isCurrentThemeHasFont)
        }
        forbidEcotaWpApply()

        // 开始应用AOD
        applyAod(applyInfo)

        WallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail()
        ThemeTool.updateThemeInfoToSettingsDbForThemeChange(applyInfo.theme)
        TryOutHelper.releaseDiyModuleAfterTrial(applyInfo.theme)
        // Reports apply state 1 with every resource code gathered during this apply.
        ThemeApplyHelper2.applyStateBackToServer(
            1,
            applyInfo.theme.resId,
            applyInfo.reWriteResTypeList
        )

        // 权限检查结果上报
        permissionCheckReport(applyInfo)

        // 检查并记录当前版本号
        PreBootReceiver.checkAndSaveVersion()

        // 开始检测限时激励到期
        TimeLimitIncentiveApplyHelper.beginIncentiveExpirationDetection(applyInfo.theme.timeLimitIncentiveInfo)

        LogUtil.info(TAG, "completionWork End")
    }


    /**
     * 转换大主题：解压图标、合并系统界面资源并转换主题
     *
     * @param applyInfo applyInfo - 应用信息
     */
    fun convertBigTheme(applyInfo: ApplyInfo) {
        LogUtil.info(TAG, "convertBigTheme start")
        // The order matters: icons are unzipped before special icons are renamed, and both happen
        // before system UI resources are merged and the theme is converted.
        ThemeInfo.unzipDataSkinIcons(null, null)

        // 特殊图标重命名
        IconCopyHelper.reNameSpecialIcon(null)

        // 系统界面资源合并
        systemConvert(applyInfo)

        ThemeConvertHelper.convertThemeToMagic()

        LogUtil.info(TAG, "convertBigTheme end")
    }

    /**
     * 主题应用主流程
     * 同步执行
     */
    fun doMainApplyFromSystem(realPath: String, applyInfo: ApplyInfo): Boolean {
        LogUtil.info(TAG, "doMainApplyFromSystem start $applyInfo")
        // Returns the result of installTheme for the given path; the object does nothing else with
        // this result.
        return ThemeApplyHelper2.installTheme(
            ThemeManagerApp.app,
            applyInfo.theme,
            realPath,
            false
        )
    }

    fun prePareWorkOne(applyInfo: ApplyInfo): String {
        LogUtil.info(TAG, "prePareWorkOne Start")

        // For a new trial download, as opposed to reapplying the current tryout, the magazine lock
        // state and fingerprint are saved before buildApplyPath zips the old theme. endReportWork
        // reads the saved magazine state later when returning from the tryout.
        if (applyInfo.theme?.isTrialDownload == true && !applyInfo.isCurrentTryoutTheme) {
            LogUtil.info(TAG, "trialApply save magazineSwitch")
            saveMagazineSwitch()
            ThemeApplyHelper2.backupCurrentFingerprint(applyInfo.theme)
        }

        val path = buildApplyPath(applyInfo)

        // Checks the resolved package path, not the original one, for the bundled font. The result
        // drives font handling in additionalWork and the module DB updates.
        applyInfo.isCurrentThemeHasFont = containsFile(path, "DroidSansChinese.ttf")
        LogUtil.info(TAG, "prePareWorkOne End")
        return path
    }

    fun prePareWorkTwo(applyInfo: ApplyInfo) {
        LogUtil.info(TAG, "prePareWorkTwo Start")
        // Icon cache removal and widget backup happen before copyFontBeforeApply and the AOD
        // settings update.
        removeIconCache()
        //上次小插件数据备份
        ThemeApplyHelper2.backupCurrentThemeWidget()
        // 释放过期的小部件
        ThemeWidgetUtil.releaseExpiredWidget(applyInfo.isCurrentTryoutTheme, applyInfo.isTimeLimitExpiredBack)

        // 备份字体
        copyFontBeforeApply(applyInfo)
        // The tryout tag is set only when starting a trial download, not when returning from a
        // tryout.
        if (!applyInfo.isTryOutBack && applyInfo.theme.isTrialDownload) {
            TryOutHelper.getInstance()
                .setAwareTag(ThemeManagerApp.app, applyInfo.theme, false, 1)
        }
        if (!applyInfo.skipUpdateAodModel) {
            ThemeApplyHelper2.updateAodInfoToSecureSettings(applyInfo.theme)
        }

        // Records whether the outgoing skin contains a font before the new theme replaces it.
        applyInfo.oldThemeHasFont = FileUtil2.isFileExists(ThemeConstants.PATH_DATA_SKIN_FONT)
        val skinDirPath = ThemeConstants.PATH_DATA_SKIN
        // PATH_DATA_SKIN is made mode 775 as root, then checkSkinFiles checks the files in that
        // directory.
        ShellUtils.chmod("root", "775", "$skinDirPath*")
        // 检查皮肤目录下的文件权限
        val skinFile = FileUtil2.newFile(skinDirPath)
        ThemeHelper.checkSkinFiles(skinFile)
        LogUtil.info(TAG, "prePareWorkTwo End")
    }

    fun updateConfigAndEmpower(applyInfo: ApplyInfo?) {
        val applyType = applyInfo?.theme?.subType
        // A theme subType of 90 forces night UI mode through ConfigurationUpdater; a null
        // applyInfo, theme or subtype takes the synchronous update path. Skin files are checked
        // afterwards in both cases.
        if (applyType != null && 90 == applyType) {
            ConfigurationUpdater.updateConfiguration(false, Configuration.UI_MODE_NIGHT_YES)
        } else {
            ThemeApplyHelper2.updateConfigurationSync()
        }

        val skinFile = FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN)
        ThemeHelper.checkSkinFiles(skinFile)
    }
}
