/*
 * Fills in the local state of font, theme and magic-baby items by merging three sources: the
 * download record, the local database copy of the item, and what the system currently has applied.
 * Each init method changes fields on the passed item in place and returns nothing, so callers read
 * the result back from the item. The database pass only uses a file path that exists on disk with
 * the expected extension. It then chooses between the trial, downloaded and updateable states,
 * using prepareInfoVersion to compare the stored version with the item's version. Incentive info
 * from the database replaces the item's only when its expiry time is later.
 */
package com.hihonor.android.thememanager.common

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.utils.IconUtils
import com.hihonor.android.thememanager.detail.ThemeSourceManager
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import unnamed.ErrorLogger
import unnamed.FontHelper
import unnamed.LogUtil
import unnamed.ModuleInfoHelper
import unnamed.StringUtils

object ResInitHelper {
    /**
     * Null on either side yields 0, which the init methods read as equal versions, so a missing
     * item never marks anything updateable.
     */
    fun prepareInfoVersion(currInfo: ItemInfo?, targetInfo: ItemInfo?, len: Int): Int {
        if (currInfo != null && targetInfo != null) {
            return prepareInfoVersion(currInfo.version, targetInfo.version, len)
        }
        return 0
    }

    // 0-相等，>1，返回1，<1，返回-1
    fun prepareInfoVersion(currentVersion: String?, targetVersion: String?, len: Int): Int {
        if (currentVersion != null && currentVersion.isNotEmpty() && targetVersion != null && targetVersion.isNotEmpty()) {
            try {
                LogUtil.info(
                    "Box",
                    "checkThemeVersion currVersion = $currentVersion targetVersion = $targetVersion prepareLen = $len"
                )
                // Whitespace is stripped before splitting on dots, so " 1 .2" becomes ["1", "2"].
                val currVersions =
                    currentVersion.replace("\\s+".toRegex(), "").split("\\.".toRegex())
                val targetVersions =
                    targetVersion.replace("\\s+".toRegex(), "").split("\\.".toRegex())
                // Only the first len segments are compared, and a missing segment counts as 0.
                // With len 3, "1.2" against "1.2.0" returns 0, and "1.2.10" against "1.2.9" stops
                // at the third segment with 10 > 9 and returns a positive value.
                for (i in 0 until len) {
                    val currV = if (i < currVersions.size) currVersions[i].toInt() else 0
                    val targetV = if (i < targetVersions.size) targetVersions[i].toInt() else 0
                    if (currV != targetV) {
                        return currV.compareTo(targetV)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.error("checkThemeVersion causeException :  ", LogUtil.printException(e), "Box")
            }
        }
        return 0
    }

    /**
     * True only when the path exists and ends in .ttf in any letter case; this is the test a font
     * path must pass before the database state is applied.
     */
    private fun isFontFileExit(filePath: String?): Boolean {
        return FileUtil2.isFileExists(filePath) && StringUtils.endsWithIgnoreCase(filePath, ".ttf")
    }

    private fun isThemeFileExit(filePath: String?): Boolean {
        return FileUtil2.isFileExists(filePath) && StringUtils.endsWithIgnoreCase(filePath, ".hnt")
    }

    fun initFontInfoState(item: FontInfo?) {
        if (item == null) {
            return
        }
        item.setDefaulItem()
        var localItem: DownloadInfo? = null
        // Audit items are matched to a download record by resId, all others by serviceId.
        if (item.isAudit) {
            localItem = DownloadInfo.queryDownloadItemByResId(item.resId)
        } else {
            localItem = DownloadInfo.queryDownloadItem(item.serviceId)
        }

        if (localItem != null) {
            item.status = localItem.status
            val resTypeToUser = localItem.resTypeToUser
            // The recorded file path is copied only when the record has no resTypeToUser or
            // ThemeSourceManager.noPay accepts it; status is copied either way.
            if (resTypeToUser == null || (ThemeSourceManager.noPay(resTypeToUser))) {
                item.filePath = localItem?.filePath
            }
            // Marked downloaded only when the record reports the SUCCESS state and its file is
            // still on disk; a success record whose file is gone leaves the default state set
            // above.
            if (DownloadHandler.State.SUCCESS.stateValue() == item.status && FileUtil2.isFileExists(localItem!!.filePath)) {
                item.setDownloaded()
            }
        }

        val mInfoFromDB = FontInfo.getFontInfoByDb(ThemeManagerApp.getApp(), item)
        if (mInfoFromDB != null) {
            val resTypeToUser: String? = mInfoFromDB.resTypeToUser
            if (resTypeToUser != null) {
                item.resTypeToUser = resTypeToUser
            }
            // A path already set on the item wins if its file exists; otherwise the database path
            // is tried, and either one must still pass the .ttf check.
            val dbFilePath =
                if (FileUtil2.isFileExists(item.filePath)) item.filePath else mInfoFromDB.filePath
            if (isFontFileExit(dbFilePath)) {
                item.filePath = dbFilePath
                // A missing incentive counts as expiry 0, so a database incentive with a positive
                // expiry replaces an item that has none, while an equal or earlier expiry keeps
                // the item's own.
                val limitTime =
                    if (item.timeLimitIncentiveInfo == null) 0L else item.timeLimitIncentiveInfo.incentiveExpireTime
                if ((if (mInfoFromDB.timeLimitIncentiveInfo == null) 0L else mInfoFromDB.timeLimitIncentiveInfo.incentiveExpireTime) > limitTime) {
                    LogUtil.info(
                        "Box",
                        "initThemeInfoState set local incentive info " + mInfoFromDB.timeLimitIncentiveInfo
                    )
                    item.timeLimitIncentiveInfo = mInfoFromDB.timeLimitIncentiveInfo
                }

                if (mInfoFromDB.isTrialItem) {
                    // 本地为试用文件而当前无需付费时，删除试用文件
                    if (!item.isNeedPayItem && (ThemeSourceManager.noPay(item.resTypeToUser))) {
                        item.resTypeToUser = "1|1"
                        FileUtil2.deleteFile(item.getFilePath())
                    } else {
                        item.setTrialDownloaded()
                    }
                } else {
                    // If the database version is equal to or newer than the item's over three
                    // segments, the update flag is cleared. For example, database 2.0.1 against
                    // item 2.0.3 returns a negative value and sets updateable.
                    if (prepareInfoVersion(mInfoFromDB, item, 3) >= 0) {
                        item.clearUpdateable()
                    } else {
                        item.setUpdateable()
                    }
                    item.setDownloaded()
                }
            }

            // The applied-font check runs only when a database record exists, and it can set the
            // current flag but never clears it.
            val fontApplied = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp())
            if (FontHelper.isCurrentAppliedFont(item, fontApplied)) {
                item.setCurrent()
            }
        }
    }

    /**
     * Only a successful download record whose file still exists marks the item downloaded and sets
     * packagePath; every other case leaves the item untouched.
     */
    fun initMagicBabyInfoState(item: MagicBabyInfo?) {
        if (item == null) {
            return
        }

        val manager =
            DownloadInfo.queryDownloadItem(item.serviceId)
        if (manager != null) {
            if (DownloadHandler.State.SUCCESS.stateValue() == manager.status) {
                val filePath: String? = manager.filePath
                if (FileUtil2.isFileExists(filePath)) {
                    item.setDownloaded()
                    item.packagePath = filePath
                }
            }
        }
    }

    fun initThemeInfoState(item: ThemeInfo?) {
        if (item == null) {
            return
        }

        val manager =
            DownloadInfo.queryDownloadItem(item.serviceId)
        // Unlike the font path, status and filePath are copied from the download record without a
        // resTypeToUser check, and setDefaulItem runs after that copy.
        if (manager != null) {
            item.status = manager.status
            item.filePath = manager.filePath
        }
        item.setDefaulItem()
        val dbItem = ThemeInfo.getThemeInfoDB(
            ThemeManagerApp.getApp(),
            item
        )
        if (dbItem != null) {
            // Same path choice as for fonts, but the file must end in .hnt.
            val filePath: String? =
                if (FileUtil2.isFileExists(item.filePath)) item.filePath else dbItem.filePath
            if (isThemeFileExit(filePath)) {
                // The database fields below are copied only when the theme file is present;
                // mashupRequire and hntShare are both derived from the extra copied just before
                // them.
                item.id = dbItem.id
                val resTypeToUser: String? = dbItem.resTypeToUser
                if (resTypeToUser != null) {
                    item.resTypeToUser = resTypeToUser
                }
                item.allDiyModule = dbItem.allDiyModule
                item.packageName = dbItem.packageName
                item.filePath = filePath
                item.setIsSupportUserCustom(dbItem.isSupportUserCustom)
                item.extra = dbItem.extra
                item.mashupRequire = ThemeInfo.getMashupRequireText(item.extra)
                item.hntShare = ThemeInfo.getHntShareByExtra(item.extra)
                val limitTime =
                    if (item.timeLimitIncentiveInfo == null) 0L else item.timeLimitIncentiveInfo.incentiveExpireTime
                if ((if (dbItem.timeLimitIncentiveInfo == null) 0L else dbItem.timeLimitIncentiveInfo.incentiveExpireTime) > limitTime) {
                    LogUtil.info(
                        "Box",
                        "initThemeInfoState set local incentive info " + dbItem.timeLimitIncentiveInfo
                    )
                    item.timeLimitIncentiveInfo = dbItem.timeLimitIncentiveInfo
                }
                // Trial and version handling mirror initFontInfoState, except that setDownloaded
                // is called before the update flag is set.
                if (dbItem.isTrialItem) {
                    if (!item.isNeedPayItem && (ThemeSourceManager.noPay(item.resTypeToUser))) {
                        item.resTypeToUser = "1|1"
                        FileUtil2.deleteFile(item.getFilePath())
                    } else {
                        item.setTrialDownloaded()
                    }
                } else {
                    val resultCode = prepareInfoVersion(dbItem, item, 3)
                    item.setDownloaded()
                    if (resultCode >= 0) {
                        item.clearUpdateable()
                    } else {
                        item.setUpdateable()
                    }
                }
            }

            val fileApplied: Boolean
            // The applied state depends on dbItem.subType. Two subtypes are checked against the
            // loaded aod or icons module info, and every other subtype compares the current theme
            // with dbItem by equality. Unlike for fonts, a false result clears the current flag.
            when (dbItem.subType) {
                // 息屏显示
                3 -> fileApplied = ThemeInfo.isCurrentAod(
                    dbItem, ModuleInfoHelper.loadModuleInfo(
                        ThemeManagerApp.getApp(), "aod"
                    )
                )

                // 图标
                91 -> fileApplied =
                    IconUtils.checkIconIsCurrent(
                        item, ModuleInfoHelper.loadModuleInfo(
                            ThemeManagerApp.getApp(), "icons"
                        )
                    )

                else -> {
                    val currentTheme = ThemeHelper.getCurrentThemeInfo()
                    fileApplied = currentTheme != null && currentTheme == dbItem
                }
            }
            if (fileApplied) {
                item.setCurrent()
            } else {
                item.clearCurrent()
            }
        }
    }

    fun updateInfoFromThemeDB(item: ItemInfo?) {
        if (item == null) {
            return
        }
        // The item must be a ThemeInfo for this cast; only the extension fields are refreshed, and
        // status, path and flags are left as they are.
        val dbItem = ThemeInfo.getThemeInfoDB(
            ThemeManagerApp.getApp(),
            (item as ThemeInfo)
        )
        if (dbItem != null) {
            item.allDiyModule = dbItem.allDiyModule
            item.setIsSupportUserCustom(dbItem.isSupportUserCustom)
            item.extra = dbItem.extra
            item.mashupRequire = ThemeInfo.getMashupRequireText(dbItem.extra)
            item.hntShare = ThemeInfo.getHntShareByExtra(dbItem.extra)
        }
    }
}
