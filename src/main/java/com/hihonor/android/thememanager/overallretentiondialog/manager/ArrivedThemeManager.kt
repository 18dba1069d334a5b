/*
 * Keeps per-style records in ArrivedDataControl for applied resources sorted by ArrivedType, and
 * backs up the applied files for those resources into a VIP or a limit copy root. Each public
 * update method wraps its resource in one or more ArrivedInfo entries, one per affected
 * ThemeStyle, and passes the list to update. update runs one background coroutine per call and
 * walks the list in order. A FREE entry copies that style's applied file or directory into the
 * root and then removes the record. Any other type inserts a record and, if the root is missing,
 * seeds it from the default theme package and default font. copySourceToDestinationRoot does the
 * delete-then-copy step, and nothing happens outside the China area.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme
import com.hihonor.android.thememanager.overallretentiondialog.data.ArrivedInfo
import com.hihonor.android.thememanager.overallretentiondialog.data.ArrivedType
import com.hihonor.android.thememanager.overallretentiondialog.data.ThemeStyle
import com.hihonor.android.thememanager.overallretentiondialog.data.WallpaperType
import com.hihonor.android.thememanager.overallretentiondialog.util.ArrivedThemeFileUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CommonUtils2
import unnamed.LogUtil2

/**
 * Work runs on managerScope (Dispatchers.Default), so every update call returns at once, and
 * separate calls can run at the same time as each other.
 */
object ArrivedThemeManager {

    private const val TAG = "ArrivedThemeManager_TAG"

    /**
     * 免费到时间线程
     */
    private val managerScope = CoroutineScope(Dispatchers.Default + Job())

    /**
     * 判断到期资源的类型
     */
    fun arrivedType(info: ItemInfo?): ArrivedType {
        // A null item has no usable fields, so it is classed UNKNOWN before any other check.
        info ?: return ArrivedType.UNKNOWN
        // A resource counts as charged only when resTypeToUser is exactly one of these three
        // codes; TextUtils.equals gives false for a null value, so a missing code means not
        // charged.
        val isChargeRes = TextUtils.equals(info.resTypeToUser, "3|1")
                || TextUtils.equals(info.resTypeToUser, "4|1")
                || TextUtils.equals(info.resTypeToUser, "2|1")
        // A missing timeLimitIncentiveInfo is treated the same as a resource that is not an
        // incentive.
        val isIncentive = info.timeLimitIncentiveInfo?.isIncentive() ?: false
        // Worked cases: incentive and charged for a VIP user gives VIP_ARRIVED; incentive in any
        // other case gives LIMIT_TIME_ARRIVED; not incentive with "2|1" gives VIP_ARRIVED whatever
        // the VIP status; not incentive and not charged gives FREE.
        return if (isIncentive) {
            if (isChargeRes && VipManager.isVipUser()) {
                ArrivedType.VIP_ARRIVED
            } else {
                ArrivedType.LIMIT_TIME_ARRIVED
            }
        } else {
            if (isChargeRes) ArrivedType.VIP_ARRIVED else ArrivedType.FREE
        }
    }

    /**
     * 更新主题
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateTheme(resId: Int, arrivedType: ArrivedType) {
        // A whole theme is tracked as one THEME entry; update later checks its package for AOD
        // content.
        update(arrayListOf(ArrivedInfo(ThemeStyle.THEME, arrivedType, resId)))
    }

    /**
     * 更新字体
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateFont(resId: Int, arrivedType: ArrivedType) {
        update(arrayListOf(ArrivedInfo(ThemeStyle.FONT, arrivedType, resId)))
    }

    /**
     * 更新锁屏样式
     */
    private fun updateUnlockStyle(serviceId: Int, arrivedType: ArrivedType) {
        // Static unlock-style changes touch only the UNLOCK_STYLE record, with no wallpaper entry.
        update(arrayListOf(ArrivedInfo(ThemeStyle.UNLOCK_STYLE, arrivedType, serviceId)))
    }

    /**
     * 更新静态主屏壁纸
     */
    private fun updateHomeStaticWallpaper(serviceId: Int, arrivedType: ArrivedType) {
        update(
            arrayListOf(ArrivedInfo(ThemeStyle.HOME_WALLPAPER, arrivedType, serviceId))
        )
    }

    /**
     * 更新实况锁屏壁纸,锁屏壁纸和锁屏样式一起上报
     */
    private fun updateLiveUnlockWallpaper(serviceId: Int, arrivedType: ArrivedType) {
        // The live unlock wallpaper and the unlock style are reported together under the same
        // serviceId and processed in this order.
        update(
            arrayListOf(
                ArrivedInfo(ThemeStyle.UNLOCK_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_STYLE, arrivedType, serviceId)
            )
        )
    }

    /**
     * 更新实况主屏壁纸
     */
    private fun updateLiveHomeWallpaper(serviceId: Int, arrivedType: ArrivedType) {
        // A live home wallpaper updates both the static home image entry and the live video entry.
        update(
            arrayListOf(
                ArrivedInfo(ThemeStyle.HOME_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.HOME_LIVE_WALLPAPER, arrivedType, serviceId)
            )
        )
    }

    /**
     * 更新主屏和实况锁屏
     */
    private fun updateLiveUnlockAndHomeWallpaper(serviceId: Int, arrivedType: ArrivedType) {
        // The four entries are handled one after another in this order inside a single coroutine.
        update(
            arrayListOf(
                ArrivedInfo(ThemeStyle.HOME_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.HOME_LIVE_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_STYLE, arrivedType, serviceId)
            )
        )
    }

    /**
     * 更新锁屏+主屏+锁屏样式
     */
    private fun updateStaticHomeAndUnlock(serviceId: Int, arrivedType: ArrivedType) {
        // Static ALL covers the home image, the unlock image and the unlock style, but no live
        // entries.
        update(
            arrayListOf(
                ArrivedInfo(ThemeStyle.HOME_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_WALLPAPER, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_STYLE, arrivedType, serviceId)
            )
        )
    }

    /**
     * 更新静态锁屏+锁屏样式
     */
    private fun updateStaticUnlock(serviceId: Int, arrivedType: ArrivedType) {
        update(
            arrayListOf(
                ArrivedInfo(ThemeStyle.UNLOCK_STYLE, arrivedType, serviceId),
                ArrivedInfo(ThemeStyle.UNLOCK_WALLPAPER, arrivedType, serviceId)
            )
        )
    }

    /**
     * 更新动态壁纸(主屏+锁屏+锁屏样式)
     * @param wallpaperType 主屏  锁屏    锁屏样式
     */
    fun updateLiveWallpaper(
        serviceId: Int,
        wallpaperType: WallpaperType,
        arrivedType: ArrivedType
    ) {
        // UNLOCK_STYLE here means the live unlock wallpaper plus style; UNLOCK_STYLE_WALLPAPER and
        // any other value reach the empty else branch and record nothing.
        when (wallpaperType) {
            WallpaperType.HOME -> {
                updateLiveHomeWallpaper(serviceId, arrivedType)
            }

            WallpaperType.UNLOCK_STYLE -> {
                updateLiveUnlockWallpaper(serviceId, arrivedType)
            }

            WallpaperType.ALL -> {
                updateLiveUnlockAndHomeWallpaper(serviceId, arrivedType)
            }

            else -> {}
        }
    }

    /**
     * 更新静态壁纸(主屏+锁屏+锁屏样式)
     * @param wallpaperType 主屏  锁屏    锁屏样式
     */
    fun updateStaticWallpaper(serviceId: Int, wallpaperType: WallpaperType, arrivedType: ArrivedType) {
        when (wallpaperType) {
            WallpaperType.HOME -> {
                updateHomeStaticWallpaper(serviceId, arrivedType)
            }

            // Unlike the live case, static UNLOCK_STYLE updates only the style entry, and
            // UNLOCK_STYLE_WALLPAPER adds the unlock image.
            WallpaperType.UNLOCK_STYLE -> {
                updateUnlockStyle(serviceId, arrivedType)
            }

            WallpaperType.ALL -> {
                updateStaticHomeAndUnlock(serviceId, arrivedType)
            }

            WallpaperType.UNLOCK_STYLE_WALLPAPER -> {
                updateStaticUnlock(serviceId, arrivedType)
            }
        }
    }

    /**
     * 更新图标
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateIcon(resId: Int, arrivedType: ArrivedType) {
        update(arrayListOf(ArrivedInfo(ThemeStyle.ICON, arrivedType, resId)))
    }

    /**
     * 更新息屏
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateAod(resId: Int, arrivedType: ArrivedType) {
        update(arrayListOf(ArrivedInfo(ThemeStyle.AOD, arrivedType, resId)))
    }

    /**
     * 更新小组件
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateWidget(resId: Int, arrivedType: ArrivedType) {
        update(arrayListOf(ArrivedInfo(ThemeStyle.WIDGET, arrivedType, resId)))
    }

    /**
     * 更新自由排版
     * @param arrivedType 判断免费还是到期VIP
     */
    fun updateDiy(resId: Int, arrivedType: ArrivedType, diyApplyPathList: List<String>?) {
        // A null list does nothing, and an empty list launches nothing; each path gets its own
        // update call and so its own coroutine.
        diyApplyPathList ?: return
        for (diyApplyPath in diyApplyPathList) {
            update(arrayListOf(ArrivedInfo(ThemeStyle.DIY_THEME, arrivedType, resId, diyApplyPath)))
        }
    }

    private fun update(arrivedInfoList: List<ArrivedInfo>?) {
        // The region check comes first, so outside the China area no record is written and no file
        // is copied.
        if (!RecycleTrialTheme.isChinaArea()) {
            return
        }
        arrivedInfoList ?: return
        // Entries of one list run in sequence inside this coroutine. The caller does not wait for
        // the work and gets no result back.
        managerScope.launch {
            for (updateInfo in arrivedInfoList) {
                val arrivedType = updateInfo.arrivedType
                val themeStyle = updateInfo.themeStyle
                val serviceId = updateInfo.serviceId
                LogUtil2.info(TAG, "updateInfo = $arrivedType $themeStyle")
                var srcPath: String? = null
                var destDir: String?
                destDir = (if (VipManager.isVipUser()) {
                    ArrivedThemeFileUtils.getVipCopyDestRoot()
                } else {
                    ArrivedThemeFileUtils.getLimitCopyDestRoot()
                })
                // 免费资源：拷贝当前生效文件后移除到期记录
                if (updateInfo.arrivedType == ArrivedType.FREE) {
                    // For example, with root R, FONT targets R + "fonts", and HOME_WALLPAPER
                    // targets the file R + "wallpaper/home_wallpaper_0.jpg".
                    when (updateInfo.themeStyle) {
                        ThemeStyle.THEME -> {
                            srcPath = ThemeConstants.PATH_DATA_SKIN
                        }

                        ThemeStyle.FONT -> {
                            srcPath = ThemeConstants.PATH_DATA_SKIN_FONT
                            destDir += "fonts"
                        }

                        ThemeStyle.HOME_LIVE_WALLPAPER -> {
                            srcPath = ThemeConstants.HOME_LIVE_WALLPAPER_DATA_FILE
                            // Wallpaper styles target a single file path rather than a directory,
                            // so the copy step goes through its copyFile branch.
                            destDir = "${destDir}wallpaper${File.separator}livewallpaper.mp4"
                        }

                        ThemeStyle.UNLOCK_WALLPAPER -> {
                            srcPath = ThemeConstants.UNLOCK_WALLPAPER_DTAT_FILE
                            destDir = "${destDir}wallpaper${File.separator}unlock_wallpaper_0.jpg"
                        }

                        ThemeStyle.HOME_WALLPAPER -> {
                            srcPath = ThemeConstants.HOME_WALLPAPER_DATA_FILE
                            destDir = "${destDir}wallpaper${File.separator}home_wallpaper_0.jpg"
                        }

                        ThemeStyle.AOD -> {
                            srcPath = ThemeConstants.PATH_DATA_SKIN_AOD
                            destDir += "com.hihonor.aod"
                        }

                        ThemeStyle.ICON -> {
                            srcPath = ThemeConstants.PATH_DATA_SKIN_ICONS
                            destDir += "icons"
                        }

                        // srcPath stays null and destDir is emptied, so no copy happens for
                        // widgets; the record is still removed below.
                        ThemeStyle.WIDGET -> {
                            // 小组件不需要操作
                            destDir = ""
                        }

                        // A DIY layout is copied from its own applied path into the root, under
                        // the same file name.
                        ThemeStyle.DIY_THEME -> {
                            val diyApplyPath = updateInfo.diyApplyPath
                            srcPath = diyApplyPath
                            destDir += FileUtil2.getFileName(diyApplyPath)
                        }

                        ThemeStyle.UNLOCK_STYLE -> {
                            srcPath = ThemeConstants.PATH_DATA_SKIN_UNLOCK
                            destDir += "unlock"
                        }
                    }
                    // Only WIDGET leaves srcPath null, so it is the only style that skips the
                    // copy.
                    if (srcPath != null) {
                        // 生效会有拷贝过程
                        copySourceToDestinationRoot(
                            arrivedType = updateInfo.arrivedType,
                            sourcePathString = srcPath,
                            destinationRootPathString = destDir
                        )
                    }
                    var themeInfo: ThemeInfo? = null
                    // Only THEME entries look up their ThemeInfo by serviceId and check whether
                    // the package has a "com.hihonor.aod" entry; every other style passes false.
                    val hasAod = if (updateInfo.themeStyle == ThemeStyle.THEME) {
                        themeInfo = ThemeInfo.getThemeInfoDB(
                            null,
                            null,
                            0,
                            serviceId
                        )
                        ZipUtils.hasEntry(
                            themeInfo?.getRealPackagePath(ThemeManagerApp.getApp()),
                            "com.hihonor.aod"
                        )
                    } else {
                        false
                    }
                    // The record is removed even when the copy above returned early because the
                    // source was missing.
                    ArrivedDataControl.remove(updateInfo.themeStyle, hasAod)
                } else {
                    // DB处理
                    ArrivedDataControl.insert(serviceId, updateInfo.arrivedType, updateInfo.themeStyle)
                    // 按需补充默认主题文件和默认字体
                    val applicationContext = ThemeManagerApp.getApp()
                    // In this branch destDir is still the bare root, and the default font is read
                    // from the cache directory path built here.
                    val defaultFontFilePath = "${ThemeHelper.getCacheFilePath(applicationContext)}${File.separator}Droidsansfallback.hwt${File.separator}fonts"
                    // If the root is missing, the default theme package is unzipped into it; if
                    // that leaves no fonts folder, the default font is copied in. If the unzip did
                    // not create the root, the copy step creates it and copies the whole current
                    // skin directory instead.
                    if (!FileUtil2.isFileExists(destDir)) {
                        // 此时存储中 未有对应的文件
                        ZipUtils.unzipFile(ThemeHelper.getDefaultThemeInfo(applicationContext).packagePath, destDir)
                        if (!FileUtil2.isFileExists("${destDir}fonts")) {
                            copySourceToDestinationRoot(
                                arrivedType = updateInfo.arrivedType,
                                sourcePathString = defaultFontFilePath,
                                destinationRootPathString = "${destDir}fonts"
                            )
                        }
                    } else if (updateInfo.themeStyle == ThemeStyle.FONT && !FileUtil2.isFileExists("${destDir}fonts")) {
                        // 已经存在了 但是字体不存在 补充拷贝默认字体
                        copySourceToDestinationRoot(
                            arrivedType = updateInfo.arrivedType,
                            sourcePathString = defaultFontFilePath,
                            destinationRootPathString = "${destDir}fonts"
                        )
                    }
                }
            }
        }
    }

    /**
     * 拷贝到达的文件到指定目录
     */
    internal fun copySourceToDestinationRoot(arrivedType: ArrivedType, sourcePathString: String?, destinationRootPathString: String?) {
        // Null source or destination paths make the call a no-op.
        sourcePathString ?: return
        destinationRootPathString ?: return
        var sourceFile = File(sourcePathString)
        var destinationRootFile = File(destinationRootPathString)
        // A missing source stops before anything is deleted, so the existing backup is kept.
        if (!sourceFile.exists()) {
            LogUtil2.info(TAG, "copySourceToDestinationRoot:sourceFile isNotExist")
            return
        }
        // VIP_ARRIVED uses the VIP root, and every other type, FREE included, uses the limit root;
        // update always calls this with FREE.
        val destRoot = (if (arrivedType == ArrivedType.VIP_ARRIVED) ArrivedThemeFileUtils.getVipCopyDestRoot() else ArrivedThemeFileUtils.getLimitCopyDestRoot())
        // On first use the root is created, and the requested copy is replaced by a copy of the
        // whole PATH_DATA_SKIN into the root. For example, a FONT request then fills the entire
        // root, not only its fonts folder.
        if (!CommonUtils2.fileExists(destRoot)) {
            val isSuccess = File(destRoot).mkdirs()
            if (!isSuccess) {
                LogUtil2.warn(TAG, "mkdirs fail")
                return
            }
            // 目标根目录刚创建时，改为拷贝整个当前主题目录
            sourceFile = File(ThemeConstants.PATH_DATA_SKIN)
            destinationRootFile = File(destRoot)
        }
        // The destination is deleted before copying so that files from an earlier resource do not
        // mix with the new ones; for wallpaper entries the destination is a single file.
        FileUtil2.deleteDir(destinationRootFile.canonicalPath)
        // A plain file is copied with copyFile and a directory with atomCopyDir; a path that is
        // neither is only logged.
        if (sourceFile.isFile) {
            FileUtil2.copyFile(sourceFile, destinationRootFile)
        } else if (sourceFile.isDirectory) {
            FileUtil2.atomCopyDir(
                sourceFile.canonicalPath,
                destinationRootFile.canonicalPath,
                false
            )
        } else {
            LogUtil2.warn(TAG, "UnUseBranch")
        }
    }
}
