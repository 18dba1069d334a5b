/*
 * Counts, per resource type, how many downloaded resources have a newer version on the server, and
 * stores those counts through ThemeConfigDao. checkUpdate first decides whether to run. It needs a
 * network connection, and it skips the run when a cached reply exists and the last check was
 * recent, posting only a delayed change notification. Otherwise the outcome depends on
 * AgreeRepo.isLocalSigned(). A run gathers downloaded items, sends their ids and versions in one
 * version request, and caches the JSON reply per region. It then compares each reply item with the
 * local items, writes the counts and notifies observers of ThemeConfigDao.CONTENT_URI.
 */
package com.hihonor.android.thememanager.update

import android.content.Context
import android.text.TextUtils

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.GetVersionBodyBean
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean
import com.hihonor.android.thememanager.utils.GsonUtils

import java.io.File

import unnamed.CollectionUtils
import unnamed.NetWorkUtil
import unnamed.CommonHelper
import unnamed.MainThreadPoster
import unnamed.LogUtil2
import unnamed.FontHelper
import unnamed.JsonCacheUtils
import unnamed.LogHelper
import unnamed.MathUtils3
import unnamed.ThemeConfigDao
import unnamed.PreferenceUtils
import unnamed.MobileInfo

object UpdateCheck {
    /**
     * The two constants multiply to a 5000 ms repeat window.
     */
    private const val MILLISECOND_TIME = 1000
    private const val SECOND_TIME = 5

    private const val TAG = "UpdateCheck"
    const val UPDATE_CHECK_TIME_KEY = "redpointchecktime"
    private const val THEME_UPDATE_FILE = "themeupdatefile"

    /**
     * A true result lets checkUpdate start a run. False means no network, or a recent repeat with
     * an existing cached reply file.
     */
    private fun checkUpdateNotAvailable(): Boolean {
        return when {
            !NetWorkUtil.isNetworkAvailable(ThemeManagerApp.app) -> false
            // Because of short-circuiting, isRepeatCheck, which may store a new timestamp, only
            // runs when the cached reply file exists.
            FileUtil2.isFileExists(getUpdateThemeJsonFile(ThemeManagerApp.app)) && isRepeatCheck() -> {
                MainThreadPoster.postDelayed({ notifyChangeForRepeatOpen() }, 1000)
                false
            }
            else -> AgreeRepo.isLocalSigned()
        }
    }

    // A check within five seconds of the last recorded one counts as a repeat.
    private fun isRepeatCheck(): Boolean {
        // Suppose the last stored time is T. At T+3000 the check is a repeat and T is kept, so the
        // window is not pushed forward. At T+6000 it is not a repeat, and T+6000 becomes the new
        // stored time.
        val nowTime = System.currentTimeMillis()
        val lastCheckTime = PreferenceUtils.readLong(UPDATE_CHECK_TIME_KEY, "themename")
        val isRepeat = nowTime - lastCheckTime < MILLISECOND_TIME * SECOND_TIME
        if (!isRepeat) {
            PreferenceUtils.writeLong(UPDATE_CHECK_TIME_KEY, nowTime, "themename")
        }
        return isRepeat
    }

    private fun runBackgroundUpdateCheck() {
        LogUtil2.info(TAG, "Background update check task started")
        doOnlineCheck()
        // Observers read the counts written by doOnlineCheck, so they are told of the change only
        // after that call returns. A failure inside doOnlineCheck itself is not caught here.
        if (ThemeManagerApp.app != null && ThemeManagerApp.app.contentResolver != null) {
            try {
                ThemeManagerApp.app.contentResolver.notifyChange(ThemeConfigDao.CONTENT_URI, null)
                LogUtil2.info(
                    TAG,
                    "Content change successfully notified for URI: ${ThemeConfigDao.CONTENT_URI}")
            } catch (e: SecurityException) {
                LogHelper.printLog("SecurityException when notifying content change: ", e.message, TAG)
            } catch (e: Exception) {
                LogHelper.printLog("Exception when notifying content change: ", e.message, TAG)
            }
        } else {
            LogUtil2.info(TAG, "App or ContentResolver is null, skip content change notification")
        }
        LogUtil2.info(TAG, "Background update check task completed")
    }

    /**
     * Used for the skipped repeat case so observers can reread the counts stored by an earlier
     * run, without a network request.
     */
    private fun notifyChangeForRepeatOpen() {
        LogUtil2.info(TAG, "notifyChange for repeat open")
        ThemeManagerApp.app.contentResolver.notifyChange(ThemeConfigDao.CONTENT_URI, null)
    }

    /**
     * Runs synchronously and does the network call itself, so it belongs on the worker submitted
     * by checkUpdate.
     */
    private fun doOnlineCheck() {
        val onlineThemeInfos =
            ThemeInfo.getDownloadThemeAndAodFilterPresentAndTrial(ThemeManagerApp.app)
        val onlineFontInfos = FontHelper.getDownloadedFontsByDB()
        val onlineWallpapers = DownloadInfo.queryDownloadedWallpaper()
        val onlineLiveWallpaperInfos = DownloadInfo.queryDownloadedLiveWallpaper()
        val onlineSingleWidgetInfos = ThemeInfo.getSingleWidgetInstallInfo()
        val onlineSingleIconInfos = ThemeInfo.getSingleIconInstallInfo()
        val allLocalInfo = ArrayList<ItemInfo>()
        // Themes for which ThemeHelper.isLocalThemeInfo is true are left out, as are trial fonts.
        // Wallpapers, live wallpapers, widgets and icons are added unfiltered.
        if (!CollectionUtils.isEmpty(onlineThemeInfos)) {
            for (themeInfo in onlineThemeInfos!!) {
                if (!ThemeHelper.isLocalThemeInfo(themeInfo)) {
                    allLocalInfo.add(themeInfo)
                }
            }
        }
        if (!CollectionUtils.isEmpty(onlineFontInfos!!)) {
            onlineFontInfos.forEach { fontInfo ->
                if (fontInfo != null && !(fontInfo.isTrialItem())) {
                    allLocalInfo.add(fontInfo)
                }
            }
        }
        if (!CollectionUtils.isEmpty(onlineWallpapers)) {
            allLocalInfo.addAll(onlineWallpapers!!)
        }
        if (!CollectionUtils.isEmpty(onlineLiveWallpaperInfos)) {
            allLocalInfo.addAll(onlineLiveWallpaperInfos!!)
        }
        if (!CollectionUtils.isEmpty(onlineSingleWidgetInfos)) {
            allLocalInfo.addAll(onlineSingleWidgetInfos!!)
        }
        if (!CollectionUtils.isEmpty(onlineSingleIconInfos)) {
            allLocalInfo.addAll(onlineSingleIconInfos!!)
        }

        val getVersionBodyBean = GetVersionBodyBean()
        val localResList = java.util.ArrayList<GetVersionBodyBean.LocalResInfo>()
        // Only items with a positive service id and a package file still on disk go into the
        // request. The same filter does not apply to allLocalInfo, which is used later for
        // matching.
        allLocalInfo.forEach { info ->
            if (info != null && info.serviceId > 0 && FileUtil2.isFileExists(info.packagePath)) {
                val localResInfo = GetVersionBodyBean.LocalResInfo()
                localResInfo.setTitle(info.title)
                localResInfo.setVersion(info.version)
                localResInfo.setDesignerName(info.designer)
                localResInfo.setResType(info.rescType)
                localResInfo.setHitopId(info.serviceId.toString())
                localResList.add(localResInfo)
            }
        }
        getVersionBodyBean.setLocalResList(localResList)
        val resourceVersionInfo =
            NetHelper.getResourceVersionInfo(getVersionBodyBean, null, Const.Cache.NET)
        // A null reply leaves the cached file and the stored counts unchanged.
        if (resourceVersionInfo != null) {
            JsonCacheUtils.cacheJsonData(
                getUpdateThemeJsonFile(ThemeManagerApp.app),
                GsonUtils.toJson(resourceVersionInfo))
            // The wallpaper swap must happen before the matching loop, so that wallpaper
            // comparisons use the refreshed objects.
            val updateItemInfoList = parseUpdateItemInfo(resourceVersionInfo.resourceList)
            updateWallpaperInList(onlineWallpapers, allLocalInfo)
            // Update count per resource type
            val updateMap = linkedMapOf(
                1 to 0,
                3 to 0,
                2 to 0,
                5 to 0,
                4 to 0,
                90 to 0,
                91 to 0)

            if (!CollectionUtils.isEmpty(updateItemInfoList) && !CollectionUtils.isEmpty(
                    allLocalInfo)) {
                // The loop compares every reply item against every local item. An item counts once
                // for each local entry it equals whose version comparison with mode 3 is negative.
                // For example, two newer type 1 items with no other matches give {1=2}, and every
                // other key stays 0.
                updateItemInfoList?.forEach { item ->
                    allLocalInfo.forEach { local ->
                        if (item.rescType != 2) {
                            if (item.isEqual(local)) {
                                val version =
                                    ResInitHelper.prepareInfoVersion(local, item, 3)
                                if (version < 0) {
                                    // A type outside the seeded keys is added to the map as a new
                                    // entry, so it is written out as well.
                                    updateMap[item.rescType] =
                                        (updateMap[item.rescType] ?: 0) + 1
                                }
                            }

                        } else {
                            // For type 2, a negative comparison is counted only when the local
                            // entry is a WallPaperInfo that isAssociationLocalWallpaper rejects.
                            if (item.isEqual(local)) {
                                val version =
                                    ResInitHelper.prepareInfoVersion(local, item, 3)
                                if (version < 0) {
                                    val wallPaperInfo = local as? WallPaperInfo
                                    if (wallPaperInfo != null && !WallPaperInfo.isAssociationLocalWallpaper(
                                            wallPaperInfo)) {
                                        updateMap[item.rescType] =
                                            (updateMap[item.rescType] ?: 0) + 1
                                    }
                                }
                            }
                        }
                    }
                }
            }
            LogUtil2.info(TAG, "doOnlineCheck updateMap:$updateMap")
            // Every key is written, including those still at 0, so stale counts from an earlier
            // run are overwritten.
            for (entry in updateMap) {
                ThemeConfigDao.updateConfigInfo(entry.key, entry.value, 0)

            }
        }
    }

    /**
     * A null or empty list gives an empty result. Each entry copies version, type, title and
     * designer, and its hitopId is parsed through MathUtils3.parseInt with -1 passed in.
     */
    private fun parseUpdateItemInfo(versionList: List<GetVersionRspBean.ResourceListBean>?): List<ItemInfo> {
        val updateItemInfoList = ArrayList<ItemInfo>()
        if (!CollectionUtils.isEmpty(versionList)) {
            for (resourceListBean in versionList!!) {
                val updateItemInfo = ItemInfo()
                updateItemInfo.version = resourceListBean.version
                updateItemInfo.serviceId =
                    MathUtils3.parseInt(resourceListBean.hitopId, -1)
                updateItemInfo.rescType = resourceListBean.resType
                updateItemInfo.title = resourceListBean.title
                updateItemInfo.designer = resourceListBean.designerName
                updateItemInfoList.add(updateItemInfo)
            }
        }
        return updateItemInfoList
    }

    // Replaces local entries with the refreshed wallpaper objects of the same service id.
    private fun updateWallpaperInList(
        staticWallPaperInfos: List<WallPaperInfo>?,
        allLocalInfo: MutableList<ItemInfo>?) {
        val wallPaperInfos = WallPaperInfo.updateDownloadedWallpapersProperties(
            staticWallPaperInfos)
        if (!CollectionUtils.isEmpty(wallPaperInfos) && !CollectionUtils.isEmpty(allLocalInfo)) {
            // If two refreshed wallpapers share a service id, the one later in the list wins.
            val wallpaperMap = wallPaperInfos!!.associateBy { it.serviceId }
            // The iterator's forEach calls next before each element, so set replaces exactly the
            // element just visited without changing the list size. Only entries that isEqual to
            // their refreshed counterpart are swapped.
            allLocalInfo?.listIterator()?.let { iterator ->
                iterator.forEach { local ->
                    local?.let {
                        wallpaperMap[it.serviceId]?.let { wallpaper ->
                            if (wallpaper.isEqual(it)) {
                                iterator.set(wallpaper)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The run is handed to MainThreadPoster.submit. Nothing waits for it, and results reach
     * callers only through the content URI notification.
     */
    fun checkUpdate() {
        if (!checkUpdateNotAvailable()) {
            LogUtil2.info(TAG, "checkUpdate not available")
            return
        } else {
            MainThreadPoster.submit { runBackgroundUpdateCheck() }
        }
    }

    /**
     * A null context gives a bare relative file name. Otherwise the file lives in the app's files
     * directory.
     */
    fun getUpdateThemeJsonFile(context: Context?): File {
        if (context == null) {
            return File(THEME_UPDATE_FILE)
        }
        val filesPath = FileUtil2.getFileCanonicalPath(context.filesDir)
        val isoCode = MobileInfo.getAccountIsoCodeOrIsoCode()
        // With no iso code the shared base name is used. With one, its name is built by
        // CommonHelper.concat of the iso code and the base name, so each region keeps its own
        // cached reply.
        if (TextUtils.isEmpty(isoCode)) {
            return File(filesPath, THEME_UPDATE_FILE)
        }
        return File(filesPath, CommonHelper.concat(isoCode, THEME_UPDATE_FILE))

    }
}
