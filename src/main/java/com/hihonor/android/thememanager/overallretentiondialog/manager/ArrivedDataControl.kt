/*
 * Keeps a stored record for the signed-in user of which theme resources are applied, split by a
 * control type of "1" or "2", in a Room table reached through ResUseInfoDao. insert reads the
 * user's current record, has resData merge one resource's details into the matching ResObj slot,
 * and passes the whole record back to insertResUseInfo. remove follows the same read-modify-write
 * path but clears slots instead of filling them. queryDB and removeDB read or delete that record
 * directly, and wallpaperPreview picks the preview path used for wallpaper slots.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.arch.room.dao.ResUseInfoDao
import com.hihonor.android.arch.room.mate.ResObj
import com.hihonor.android.arch.room.mate.ResUseInfo
import com.hihonor.android.arch.room.mate.ResourceDetail
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.common.ZipUtils
import com.hihonor.android.thememanager.overallretentiondialog.data.ArrivedType
import com.hihonor.android.thememanager.overallretentiondialog.data.ThemeStyle
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper

import unnamed.LogUtil

object ArrivedDataControl {
    private const val TAG = "ArrivedDataControl"

    /**
     * Resolved on first use from the application's Room database, so the app instance must already
     * exist when any method here first touches the DAO.
     */
    private val dao: ResUseInfoDao by lazy {
        ThemeManagerApp.getApp().room.onResUseInfoDao()
    }

    /**
     * Builds the record to store. It starts from the existing record's ResObj, or an empty one,
     * and replaces only the slot for themeStyle with details read from local theme, font or
     * wallpaper data. The slots stay unchanged when serviceId is null or when the lookup returns
     * null.
     */
    private fun resData(
        resUseInfo: ResUseInfo?,
        serviceId: Int?,
        themeStyle: ThemeStyle,
        resControlType: String?,
    ): ResUseInfo {
        var hitopIdList = resUseInfo?.hitopIdList ?: ResObj()
        if (serviceId != null) {
            hitopIdList = when (themeStyle) {
                ThemeStyle.THEME -> {
                    // 剥离出主题应用相关字段
                    ThemeInfo.getThemeInfoDB(null, null, 0, serviceId)
                        ?.let {
                            val previewInstalledPath = it.previewInstalledPath
                            var resourceDetail: ResourceDetail? = null
                            // The previously recorded AOD is kept only when the theme package has
                            // no "com.hihonor.aod" entry. When the package does contain that
                            // entry, resourceDetail stays null and the aod slot is cleared.
                            if (!ZipUtils.hasEntry(it.getRealPackagePath(ThemeManagerApp.getApp()),
                                    "com.hihonor.aod")) {
                                resourceDetail = resUseInfo?.hitopIdList?.aod
                            }
                            // Applying a full theme also clears the icon and both wallpaper slots.
                            // Afterwards the record holds the new theme and, at most, the AOD kept
                            // above.
                            hitopIdList.copy(theme = ResourceDetail(serviceId.toString(), it.title,
                                1,
                                "${previewInstalledPath}preview_unlock_0.jpg",
                                "${previewInstalledPath}preview_widget_0.jpg",
                                resControlType = resControlType), icon = null, aod = resourceDetail,
                                homeWallpaper = null, unlockWallpaper = null)
                        }
                        ?: hitopIdList
                }
                ThemeStyle.FONT -> {
                    // 剥离出字体应用对应字段
                    FontInfo.getFontInfoById(serviceId.toString())?.let {
                        // Prefers preview paths containing "preview_fonts", ignoring case, and
                        // falls back to the first path. For example, [a/preview_fonts_0, b/cover,
                        // c/preview_fonts_1] keeps the two font previews, while [x, y] falls back
                        // to [x].
                        val filterBy = it.fontPreviewPath?.filter { path ->
                            path.contains("preview_fonts", true)
                        }?.ifEmpty {
                            it.fontPreviewPath?.take(1)
                        }
                        // ifEmpty { null } turns an empty list into null so first() and last() are
                        // never called on it. With a single remaining path, start and last are the
                        // same path. An empty or null preview list leaves both null.
                        val start = filterBy?.ifEmpty {
                            null
                        }?.first()
                        val last = filterBy?.ifEmpty {
                            null
                        }?.last()
                        hitopIdList.copy(font = ResourceDetail(serviceId.toString(), it.title,
                            4,
                            start,
                            last,
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
                ThemeStyle.HOME_WALLPAPER, ThemeStyle.HOME_LIVE_WALLPAPER -> {
                    // 剥离出桌面墙应用对应字段
                    DownloadInfo.querySingleDownloadWallpaperInfo(serviceId)?.let {
                        // The path is null when the wallpaper has no file path, and ResourceDetail
                        // receives it as it is.
                        val path = wallpaperPreview(it)
                        hitopIdList.copy(homeWallpaper = ResourceDetail(serviceId.toString(), it.title,
                            it.type,
                            path,
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
                ThemeStyle.UNLOCK_WALLPAPER, ThemeStyle.UNLOCK_STYLE -> {
                    // 剥离出锁屏应用对应字段
                    DownloadInfo.querySingleDownloadWallpaperInfo(serviceId)?.let {
                        val path = wallpaperPreview(it)
                        hitopIdList.copy(unlockWallpaper = ResourceDetail(serviceId.toString(), it.title,
                            it.type,
                            path,
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
                ThemeStyle.ICON -> {
                    // 剥离出图标应用对应字段
                    ThemeInfo.getThemeInfoDB(null, null, 91, serviceId)?.let {
                        val previewInstalledPath = it.previewInstalledPath
                        hitopIdList.copy(icon = ResourceDetail(serviceId.toString(), it.title,
                            91,
                            "${previewInstalledPath}preview_icons_0.jpg",
                            "${previewInstalledPath}preview_icons_1.jpg",
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
                ThemeStyle.AOD -> {
                    // 剥离出息屏应用对应字段
                    ThemeInfo.getThemeInfoDB(null, null, 3, serviceId)?.let {
                        val previewInstalledPath = it.previewInstalledPath
                        hitopIdList.copy(aod = ResourceDetail(serviceId.toString(), it.title,
                            3,
                            "${previewInstalledPath}preview_aod_0.jpg",
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
                ThemeStyle.DIY_THEME -> {
                    // 设置自定义主题对应字段
                    if (resUseInfo?.hitopIdList?.theme != null) {
                        hitopIdList
                    } else {
                        ThemeInfo.getThemeInfoDB(null, null, 0, serviceId)?.let {
                            val previewInstalledPath = it.previewInstalledPath
                            hitopIdList.copy(theme = ResourceDetail(serviceId.toString(), it.title,
                                1,
                                "${previewInstalledPath}preview_unlock_0.jpg",
                                "${previewInstalledPath}preview_widget_0.jpg",
                                resControlType = resControlType))
                        } ?: hitopIdList
                    }
                }
                ThemeStyle.WIDGET -> {
                    // 设置挂件对应字段
                    ThemeInfo.getThemesOrWidgetInfoByServiceId(ThemeManagerApp.getApp(), serviceId)?.let {
                        val previewInstalledPath = it.previewInstalledPath
                        hitopIdList.copy(widget = ResourceDetail(serviceId.toString(), it.title,
                            90,
                            "${previewInstalledPath}preview_widget_0.jpg",
                            resControlType = resControlType))
                    } ?: hitopIdList
                }
            }
        }
        // When nothing was stored, a new record is created for the current user, using an empty id
        // if no one is signed in. The serviceId is stored in its string form and a null control
        // type as an empty string.
        return if (resUseInfo != null) {
            resUseInfo.copy(hitopIdList = hitopIdList)
        } else {
            ResUseInfo(AccountManager.getUserId() ?: "",
                serviceId.toString(),
                resControlType ?: "",
                hitopIdList)
        }
    }

    /**
     * 按到达类型记录资源使用信息
     */
    suspend fun insert(
        serviceId: Int?,
        arrivedType: ArrivedType,
        themeStyle: ThemeStyle,
    ) {
        // A null id returns before any database access, so no record is read or written for it.
        if (serviceId === null) {
            return
        }

        // VIP arrivals are kept under control type "1" and all other arrivals under "2". Each type
        // is therefore read and merged separately.
        val resControlType = if (arrivedType == ArrivedType.VIP_ARRIVED) "1" else "2"

        // Reads the current record first so that resData keeps every slot other than the one being
        // set.
        val value = dao.getResByControlType(AccountManager.getUserId() ?: "", resControlType)
        val resUseInfo = resData(value, serviceId, themeStyle, resControlType)
        dao.insertResUseInfo(resUseInfo)
    }

    suspend fun queryDB(resControlType: String?): ResUseInfo? {
        // A null control type is queried as an empty string, the same default the other methods
        // use.
        return dao.getResByControlType(AccountManager.getUserId() ?: "", resControlType ?: "")
    }

    /**
     * remove 掉对应资源对象
     */
    suspend fun remove(themeStyle: ThemeStyle, hasAod: Boolean) {
        // Unlike insert, the control type here comes from the current VIP status, not from how the
        // resource arrived.
        val resControlType = if (VipManager.isVipUser()) "1" else "2"
        val resUseInfo =
            dao.getResByControlType(AccountManager.getUserId() ?: "", resControlType) ?: return
        var hitopIdList = resUseInfo.hitopIdList ?: ResObj()
        hitopIdList = when (themeStyle) {
            ThemeStyle.THEME -> {
                // Removing a theme clears the same slots that applying one clears. AOD is cleared
                // only when the caller reports that the theme carried one; the apply block changes
                // the copy, not the stored object.
                hitopIdList.copy(theme = null, icon = null, homeWallpaper = null, unlockWallpaper = null).apply {
                    // 主题带有息屏时一并清除息屏
                    if (hasAod) {
                        aod = null
                    }
                }
            }
            ThemeStyle.FONT -> {
                hitopIdList.copy(font = null)
            }
            ThemeStyle.HOME_WALLPAPER, ThemeStyle.HOME_LIVE_WALLPAPER -> {
                hitopIdList.copy(homeWallpaper = null)
            }
            ThemeStyle.UNLOCK_WALLPAPER, ThemeStyle.UNLOCK_STYLE -> {
                hitopIdList.copy(unlockWallpaper = null)
            }
            ThemeStyle.ICON -> {
                hitopIdList.copy(icon = null)
            }
            ThemeStyle.AOD -> {
                hitopIdList.copy(aod = null)
            }
            // DIY themes and widgets keep their slots, but the unchanged record is still written
            // back below.
            ThemeStyle.DIY_THEME -> {
                // 自定义主题不处理
                LogUtil.info(TAG, "diyThemeApply doNothing")
                hitopIdList
            }
            ThemeStyle.WIDGET -> {
                // 挂件不处理
                LogUtil.info(TAG, "widgetApply doNothing")
                hitopIdList
            }
        }
        // Only hitopIdList is replaced, so the user id, service id and control type of the stored
        // record stay as they were.
        val resUseInfoResult = resUseInfo.copy(hitopIdList = hitopIdList)
        dao.insertResUseInfo(resUseInfoResult)
    }

    suspend fun removeDB(resControlType: String?) {
        // Deletes the record for the current user, using an empty id if no one is signed in, and
        // the given control type, with null treated as empty.
        dao.deleteByKeys(AccountManager.getUserId() ?: "", resControlType ?: "")
    }

    /**
     * Returns null for a null wallpaper or a null file path. Type 5 wallpapers use the first path
     * listed by WallpaperPreviewWrapper. Other types return the file path itself, or, when it
     * contains ".payed", the preview decrypted from that file.
     */
    fun wallpaperPreview(wallPaperInfo: WallPaperInfo?): String? {
        return if (wallPaperInfo != null) {
            if (wallPaperInfo.type == 5) {
                val previewPathList: Array<String> =
                    WallpaperPreviewWrapper.listPreview(wallPaperInfo, true)
                // 取第一个预览地址
                previewPathList[0]
            } else {
                // 如果是付费加密文件，则先解析出预览文件
                wallPaperInfo.filePath?.let { path ->
                    return if (path.contains(".payed")) WallPaperInfo.decryptPayedWallpaperPreview(
                        wallPaperInfo.packageName,
                        wallPaperInfo.filePath,
                        wallPaperInfo.serviceId.toString()
                    ) else return wallPaperInfo.filePath
                }
            }
        } else {
            // With no wallpaper, the caller's ResourceDetail receives a null preview path.
            null
        }
    }
}
