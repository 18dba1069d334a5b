/*
 * Finds, describes and installs the widgets that a theme carries. buildThemeWidgetInfo scans the
 * "preview" folder of an unpacked theme cache. It pairs each "name-category" image with the folder
 * of the same name and category, then reads the size, description and image bounds into
 * WidgetInfoEntity records. Install paths are built from the first dot segment of the package name
 * plus category and name, and applyThemeWidget copies a widget folder into such a path. The other
 * helpers choose a cover image by orientation, dark mode and language, resolve localized texts,
 * decide VIP usability and broadcast the release of trial or time-limited widgets.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import android.graphics.BitmapFactory

import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import com.hihonor.android.thememanager.incentive.utils.TimeLimitIncentiveApplyHelper
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

import java.io.File
import java.util.Locale

import unnamed.DirUtils
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.MathUtils3
import unnamed.ScreenUtils
import unnamed.ShellUtils
import unnamed.WidgetDescription
import unnamed.WidgetDescriptionParser

/**
 * Stateless singleton: the only field is the log tag, so every method can be called from anywhere
 * in any order.
 */
object ThemeWidgetUtil {
    private const val TAG = "ThemeWidgetUtil"

    /**
     * Layout is base/<first package segment>/<category>/<name>. For example, package
     * "com.foo.bar", category "clock" and name "w1" give ".../theme-widget/com/clock/w1". split
     * always returns at least one element, so index 0 exists even for a dotless or empty name.
     */
    fun buildWidgetDestPath(widgetInfoEntity: WidgetInfoEntity): String {
        val packageNameSeq = widgetInfoEntity.widgetPackageName.split(".")
        val packageName = packageNameSeq[0]
        val sep = File.separator
        return "${getWidgetBaseDirPath()}$sep$packageName$sep${widgetInfoEntity.widgetCategory}$sep${widgetInfoEntity.widgetName}"
    }
    /**
     * Same layout as the WidgetInfoEntity overload, built from an applied-widget record; keep it
     * in step with buildWidgetDestPathUnBase so absolute and relative forms agree.
     */
    fun buildWidgetDestPath(applyWidgetInfoEntity: ApplyWidgetInfoEntity): String {
        val packageNameSeq = applyWidgetInfoEntity.packageName.split(".")
        val packageName = packageNameSeq[0]
        return "${getWidgetBaseDirPath()}${File.separator}" +
                "$packageName${File.separator}" +
                "${applyWidgetInfoEntity.widgetCategory}${File.separator}" +
                applyWidgetInfoEntity.widgetName
    }

    /**
     * True only for an existing directory; a plain file with that name counts as absent.
     */
    private fun checkWidgetInfoExist(widgetInfoPath: String): Boolean {
        val infoDir = File(widgetInfoPath)
        return if (infoDir.exists() && infoDir.isDirectory) {
            true
        } else {
            false
        }
    }

    /**
     * Same segment layout as buildWidgetDestPath, but rooted at the fixed read directory instead
     * of the ThemeConstants base.
     */
    fun buildWidgetReadPath(widgetInfoEntity: WidgetInfoEntity): String {
        val packageNameSeq = widgetInfoEntity.widgetPackageName.split(".")
        val packageName = packageNameSeq[0]
        val sep = File.separator
        return "${getWidgetReadBaseDirPath()}$sep$packageName$sep${widgetInfoEntity.widgetCategory}$sep${widgetInfoEntity.widgetName}"
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixel memory is allocated. The bounds
     * stay -1 when the file cannot be decoded, and that case and any exception both yield (0, 0).
     */
    private fun decodeLocalImgSize(imgPath: String): Pair<Int, Int> {
        try {
            val bmo = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            NBSBitmapFactoryInstrumentation.decodeFile(imgPath, bmo)
            return if (bmo.outWidth != -1 && bmo.outHeight != -1) {
                Pair(bmo.outWidth, bmo.outHeight)
            } else Pair(0, 0)
        } catch (e: Exception) {
            LogUtil.error(TAG, "decodeLocalImgSize error ${LogUtil.printException(e)}, path: $imgPath")
        }
        return Pair(0, 0)
    }

    /**
     * 根据缓存目录中的预览图和widget信息文件夹，构建当前主题携带的widget信息列表
     */
    fun buildThemeWidgetInfo(cacheBasePath: String, themeInfo: ThemeInfo): MutableList<WidgetInfoEntity> {
        val packageName = themeInfo.packageName
        val serviceId = themeInfo.serviceId
        // A null resId is stored as an empty string.
        val resId = themeInfo.resId ?: ""
        val subType = themeInfo.subType
        LogUtil.info(TAG, "buildThemeWidgetInfo --- " +
                "basePath: $cacheBasePath, packageName: $packageName, serviceId: $serviceId, subType: $subType")
        val previewPath = "$cacheBasePath${File.separator}preview"
        val infoList = mutableListOf<WidgetInfoEntity>()
        // A missing cache or preview folder gives an empty list rather than an error.
        if (!FileUtil2.isFileExists(cacheBasePath)) {
            return infoList
        }
        if (!FileUtil2.isFileExists(previewPath)) {
            return infoList
        }
        val prefList = getPreviewImgPathList(previewPath)
        LogUtil.info(TAG, "buildThemeWidgetInfo --- prePathList: $prefList")
        prefList.forEach { preFileName ->
            val widgetSubNameContent = preFileName.split(".")[0].split("-")
            if (widgetSubNameContent.size == 2) {
                val widgetNameEntity = widgetSubNameContent[0]
                val widgetCategoryEntity = widgetSubNameContent[1]
                val sep = File.separator
                // The source folder order is name then category, whereas install paths use
                // category then name.
                val widgetPath = "$cacheBasePath$sep$widgetNameEntity$sep$widgetCategoryEntity"
                if (checkWidgetInfoExist(widgetPath)) {
                    // A null size drops the widget without logging. Otherwise indexes 0, 1 and 2
                    // are read as dpi, cell width and cell height.
                    val widgetSize = WidgetUtil.getWidgetSize(widgetPath)
                    if (widgetSize != null) {
                        val widgetDescription = getWidgetDescription(widgetPath)
                        val widgetPreviewImgPath = "$previewPath$sep$preFileName"
                        // Unreadable preview images are recorded as 0 x 0.
                        val (localPreviewWidth, localPreviewHeight) = decodeLocalImgSize(widgetPreviewImgPath)
                        val dpi = widgetSize[0]
                        val cellSizeWith = widgetSize[1]
                        val cellSizeHeight = widgetSize[2]
                        // The arguments are positional and must match the WidgetInfoEntity
                        // constructor order: height comes before dpi and width. packageName!!
                        // throws if the theme has no package name once any widget matches. A
                        // subType of 90 is kept, and every other value is stored as 1.
                        infoList.add(
                            WidgetInfoEntity(
                                cellSizeHeight,
                                dpi,
                                cellSizeWith,
                                widgetDescription?.widgetId,
                                widgetDescription?.title,
                                widgetDescription?.briefInfo,
                                widgetPreviewImgPath,
                                widgetPath,
                                widgetNameEntity,
                                widgetCategoryEntity,
                                serviceId,
                                resId,
                                packageName!!,
                                themeInfo.resTypeToUser,
                                if (subType == 90) 90 else 1,
                                localPreviewWidth,
                                localPreviewHeight,
                                themeInfo.title,
                                themeInfo.designer,
                                themeInfo.screen,
                                themeInfo.version
                            )
                        )
                    }
                } else {
                    // Reached when a preview image has no matching name/category folder.
                    LogUtil.error(TAG, "buildThemeWidgetInfo --- match file fail, widgetPath: $widgetPath")
                }
            }
        }
        // Entries follow the sorted order of the preview file names.
        return infoList
    }

    /**
     * Relative form of the install path without the base directory, e.g. "com/clock/w1".
     */
    fun buildWidgetDestPathUnBase(applyWidgetInfoEntity: ApplyWidgetInfoEntity): String {
        val packageNameSeq = applyWidgetInfoEntity.packageName.split(".")
        val packageName = packageNameSeq[0]
        val sep = File.separator
        return "$packageName$sep" +
                "${applyWidgetInfoEntity.widgetCategory}${sep}" +
                applyWidgetInfoEntity.widgetName
    }

    /**
     * Returns bare file names, not full paths. The filters are a case-sensitive jpg/png/webp
     * extension, then exactly one "-" in the whole name. A non-directory, an unlistable folder or
     * an empty folder gives an empty list.
     */
    private fun getPreviewImgPathList(basePath: String): List<String> {
        val previewPathList = mutableListOf<String>()
        val previewDir = File(basePath)
        if (previewDir.isDirectory) {
            val previewNameList = previewDir.list()
            if (previewNameList == null || previewNameList.isEmpty()) {
                return previewPathList
            }
            val pairNameList = mutableListOf<String>()
            previewNameList.forEach { fileName ->
                if (fileName.endsWith(".jpg")
                        || fileName.endsWith(".png")
                        || fileName.endsWith(".webp")) {
                    pairNameList.add(fileName)
                }
            }
            // A name such as "a-b-c.png" splits into three parts and is dropped here.
            pairNameList.forEach { fileName ->
                if (fileName.contains("-")) {
                    val filePairNameList = fileName.split("-")
                    if (filePairNameList.size == 2) {
                        previewPathList.add(fileName)
                    }
                }
            }
        }
        // Lexicographic sorting gives a stable order regardless of the directory listing order.
        return previewPathList.sorted()
    }

    /**
     * A null result leaves the widget id, title and brief info null in the built entity.
     */
    private fun getWidgetDescription(basePath: String): WidgetDescription? {
        return WidgetDescriptionParser.getWidgetDescriptionInfo(basePath)
    }

    /**
     * Starts from cover_widget.jpg. In pad landscape mode it switches to cover_land_widget.jpg
     * when that file exists. In dark mode it then tries the dark variant of whichever name was
     * chosen, and takes it only if the variant exists. For example, landscape plus dark mode with
     * only cover_land_widget.jpg present returns the land file. The starting file itself is never
     * checked.
     */
    private fun getWidgetLocalCoverPathInDiffScene(basePath: String): String {
        val sep = File.separator
        var localPath = "$basePath${sep}cover_widget.jpg"
        LogUtil.info("ThemeInfo_TAG", "getWidgetLocalCoverPath --- oriLocalPath: $localPath")
        if (ScreenUtils.isPadLandMode()) {
            // check if file exist
            val landPath = "$basePath${sep}cover_land_widget.jpg"
            if (FileUtil2.isFileExists(landPath)) {
                localPath = landPath
            }
        }
        if (PowerThemeHelper.isDarkModeOn(ThemeManagerApp.app)) {
            // if localPath is cover_widget.jpg, change to cover_dark_widget.jpg
            var darkModePath: String? = null
            // The two suffix checks cannot both match, so at most one dark candidate is built.
            if (localPath.endsWith("cover_widget.jpg")) {
                darkModePath = localPath.replace("cover_widget.jpg", "cover_dark_widget.jpg")
            }
            if (localPath.endsWith("cover_land_widget.jpg")) {
                darkModePath = localPath.replace("cover_land_widget.jpg", "cover_land_dark_widget.jpg")
            }
            localPath = if (darkModePath != null && FileUtil2.isFileExists(darkModePath)) {
                darkModePath
            } else {
                localPath
            }
        }
        LogUtil.info("ThemeInfo_TAG", "getWidgetLocalCoverPath --- finalLocalPath: $localPath")
        return localPath
    }

    /**
     * A fixed absolute path, unlike getWidgetBaseDirPath, which depends on a constant.
     */
    private fun getWidgetReadBaseDirPath(): String {
        return "/data/themes/skin/theme-widget"
    }

    /**
     * Acts only when the flag is set and the helper returns a non-empty id. MathUtils3.parseInt
     * falls back to -1, so a non-numeric id is broadcast as -1. The resource-change broadcast with
     * type 1 is sent before the widget release broadcast.
     */
    private fun releaseTimeLimitExpiredWidget(isTimeLimitBack: Boolean) {
        if (!isTimeLimitBack) {
            return
        }
        val hitopId = TimeLimitIncentiveApplyHelper.getCurIncentiveThemeHitopId()
        LogUtil.info(TAG, "releaseTimeLimitExpiredWidget hitopId: $hitopId")
        if (!hitopId.isNullOrEmpty()) {
            val resId = MathUtils3.parseInt(hitopId, -1)
            ResChangeReceiver.sendResChangeBroadcast(ThemeManagerApp.app, 1, resId)
            WidgetUtil.sendReleaseTrailWidgetBroadcast(ThemeManagerApp.app, resId)
        }
    }

    /**
     * Mirrors the time-limit release, but takes the id from the try-out record.
     */
    private fun releaseTrailWidget(isCurrentTrial: Boolean) {
        if (!isCurrentTrial) {
            return
        }
        val hitopId: String? = TryOutHelper.getInstance().queryHitopId()
        LogUtil.info(TAG, "releaseTrailWidget hitopId: $hitopId")
        if (!hitopId.isNullOrEmpty()) {
            val resId = MathUtils3.parseInt(hitopId, -1)
            ResChangeReceiver.sendResChangeBroadcast(ThemeManagerApp.app, 1, resId)
            WidgetUtil.sendReleaseTrailWidgetBroadcast(ThemeManagerApp.app, resId)
        }
    }

    /**
     * A backup location in the app cache, separate from the install base.
     */
    fun getWidgetBackupDirPath(): String {
        val sep = File.separator
        return ThemeManagerApp.app.cacheDir.toString() + sep + "theme-widget"
    }

    /**
     * Joined without a separator, so PATH_DATA_SKIN must end with one for this to be a proper
     * subfolder.
     */
    fun getWidgetBaseDirPath(): String {
        return ThemeConstants.PATH_DATA_SKIN + "theme-widget"
    }

    /**
     * A null sortType is passed through unchanged.
     */
    fun getAllWidgetList(sortType: String? = null): MutableList<ThemeInfo> {
        return ThemeInfo.getAllWidgetInstallInfo(sortType)
    }

    /**
     * A null theme counts as having no widget; only the value 1 means it has one.
     */
    fun checkContainThemeWidget(themeInfo: ThemeInfo?): Boolean {
        return themeInfo != null && themeInfo.getContainWidget() == 1
    }

    /**
     * Returns "" when the preview folder is missing, is not a directory or is empty. Otherwise
     * only the file name of the scene-specific cover is kept, and then looked up again in a
     * language subfolder.
     */
    fun getWidgetLocalCoverPath(themeInfo: ThemeInfo): String {
        val localWidgetPreviewPath = themeInfo.getThemeWidgetPreviewPath()
        if (!FileUtil2.isFileExists(localWidgetPreviewPath)) {
            return ""
        }
        val previewDir = File(localWidgetPreviewPath!!)
        if (previewDir.isDirectory) {
            val dirList = previewDir.list()
            if (dirList == null || dirList.isEmpty()) {
                return ""
            }
            // The scene choice uses the folder as its base, so a localized copy is found only
            // under the same file name.
            val originPath = getWidgetLocalCoverPathInDiffScene(localWidgetPreviewPath)
            val originFileName = File(originPath).name
            LogUtil.info(TAG, "getWidgetLocalCoverPath --- fileName: $originFileName, path: $originPath")
            return getWidgetPreviewByLocale(localWidgetPreviewPath, originFileName)
        }
        return ""
    }

    /**
     * Uses the locale-specific title from the entity's extra data, and falls back to widgetTitle
     * when that is null or empty.
     */
    fun getWidgetEntityLocaleTitle(locale: Locale, widgetInfoEntity: WidgetInfoEntity): String? {
        val localeTitle = ThemeInfo.getLocaleExtraInfo(locale, "title", widgetInfoEntity.extra)
        return if (localeTitle.isNullOrEmpty()) {
            widgetInfoEntity.widgetTitle
        } else {
            localeTitle
        }
    }

    /**
     * Same fallback rule as the title, but for the brief info and widgetDescription.
     */
    fun getWidgetEntityLocaleBriefInfo(locale: Locale, widgetInfoEntity: WidgetInfoEntity): String? {
        val localBriefInfo = ThemeInfo.getLocaleExtraInfo(locale, "briefInfo", widgetInfoEntity.extra)
        return if (localBriefInfo.isNullOrEmpty()) {
            widgetInfoEntity.widgetDescription
        } else {
            localBriefInfo
        }
    }

    fun getWidgetPreviewByLocale(basePath: String, curFileName: String): String {
        val lanCode = MobileInfo.getLanguageCode()
        val sep = File.separator
        var previewPath = "$basePath${sep}$curFileName"
        val targetPath = "$basePath${sep}$lanCode${sep}$curFileName"
        if (DirUtils.isFileExists(targetPath)) {
            LogUtil.info(TAG, "getWidgetPreviewByLocale success : $lanCode")
            previewPath = targetPath
        }
        return previewPath
    }

    /**
     * Removes the destination as root first, so no files from a previously applied widget survive.
     * It then recreates the folder, copies, sets permissions and chmods every entry of the parent
     * folder to 775. Only the copy result is returned; permission steps do not affect it.
     */
    suspend fun applyThemeWidget(srcPath: String, destPath: String): Boolean {
        LogUtil.info(TAG, "applyThemeWidget --- oriPath: $srcPath")
        LogUtil.info(TAG, "applyThemeWidget --- destPath: $destPath")
        ShellUtils.rm("root", destPath)
        val destFile = File(destPath)
        if (!destFile.exists()) {
            val result = FileUtil2.mkdirs(destFile, ThemeConstants.FILE_RULE)
            LogUtil.info(TAG, "applyThemeWidget --- create path res: $result, $destFile")
        }
        val copyDirRes = FileUtil2.atomCopyDir(srcPath, destPath, false)
        FileUtil2.setPermissionForAllFile(destPath)
        ShellUtils.chmod("root", "775", "${destFile.parent}/*")
        LogUtil.info(TAG, "applyThemeWidget --- copyDirRes: $copyDirRes")
        return copyDirRes
    }

    /**
     * The trial release runs before the time-limit release, and each does nothing when its flag is
     * false.
     */
    fun releaseExpiredWidget(isCurrentTrial: Boolean, isTimeLimitBack: Boolean) {
        releaseTrailWidget(isCurrentTrial)
        releaseTimeLimitExpiredWidget(isTimeLimitBack)
    }

    /**
     * Trial downloads and themes in an incentive period are always usable. Otherwise the user must
     * be VIP or the theme must not be VIP-only.
     */
    fun checkDiyWidgetUsable(themeInfo: ThemeInfo): Boolean {
        LogUtil.info(TAG, "checkDiyWidgetUsable isTrial: ${themeInfo.isTrialDownload()}, duringIncentive: ${themeInfo.duringIncentive()}")
        if (themeInfo.isTrialDownload() || themeInfo.duringIncentive()) {
            return true
        }

        val isVip = VipManager.isVipUser()
        val themeResType = themeInfo.resTypeToUser
        val isOnlyForVip = checkThemeOnlyForVip(themeResType)
        LogUtil.info(TAG, "checkDiyWidgetUsable isVip: $isVip, themeResType: $themeResType, isOnlyForVip: $isOnlyForVip")
        return isVip || !isOnlyForVip
    }

    /**
     * Only these three exact strings mean VIP-only; null and any other value give false.
     */
    fun checkThemeOnlyForVip(themeResType: String?): Boolean {
        return themeResType == "2|1"
                || themeResType == "3|1"
                || themeResType == "4|1"
    }

    /**
     * Phone portrait, phone landscape and pad portrait qualify; every other device type, including
     * pad landscape, does not.
     */
    fun isNormalDeviceType(): Boolean {
        val deviceType = DeviceBox.deviceType
        return deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand
                || deviceType == DeviceType.PadPort
    }

    /**
     * 过滤主题基础信息，筛选携带widget的主题列表
     */
    fun filterContainWidgetThemeList(): List<ThemeInfo> {
        // All selection happens in ThemeInfo, called with the application context.
        return ThemeInfo.getContainWidgetThemesInfo(ThemeManagerApp.app)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda for the click callback.
     */
    fun interface WidgetThemeListener {
        fun onClickWidgetTheme(data: ThemeInfo)
    }
}
