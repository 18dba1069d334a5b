/*
 * Static lookups over locally installed resources used for analytics. getCurrentIcon picks the
 * installed icon pack flagged as current. queryAllWallPapers merges wallpapers taken from
 * installed themes with downloaded ones, keeps only existing non-unlock files and classifies each
 * as static or live. queryCurrentFontInfo gathers theme and downloaded fonts, drops incomplete or
 * expired trial entries, removes duplicates and returns the one the system reports as applied.
 */
package com.hihonor.android.thememanager.analytics.utils

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.diyresource.utils.DiyUtils
import com.hihonor.android.thememanager.tryout.TryOutHelper
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import unnamed.CollectionUtils
import unnamed.FontHelper
import unnamed.LogUtil2
import unnamed.StringUtils
import unnamed.ThemeDetailNavigator

class ResourceUsagesUtils {
    companion object {
        private const val TAG = "ResourceUsagesUtils"

        /*
         * Home screen wallpaper
         */
        const val scene_home_wallpaper = "home_wallpaper"

        /*
         * Unlock screen wallpaper
         */
        const val scene_unlock_wallpaper = "unlock_wallpaper"
        const val type_wallpaper_customize = "customize"

        fun getCurrentIcon(): ThemeInfo? {
            val localIconInfo = ThemeInfo.getAllInstallIconInfo()
            if (CollectionUtils.isEmpty(localIconInfo)) {
                LogUtil2.info(TAG, "getCurrentIcon localIconInfo is empty, return")
                return null
            }
            val list: MutableList<ThemeInfo> = ArrayList()
            for (themeInfo in localIconInfo) {
                if (themeInfo.isCurrent) {
                    list.add(themeInfo)
                }
            }
            // If several icon packs are flagged current, the first in installed order wins. Null
            // means none is flagged.
            return if (list.isNotEmpty()) list[0] else null
        }

        @JvmStatic
        fun queryAllWallPapers(): List<WallPaperInfo> {
            val wallPaperInfoList: MutableList<WallPaperInfo> = ArrayList()
            val resultList: MutableList<WallPaperInfo> = ArrayList()
            val downloadWallPaperInfo = DownloadInfo.queryDownloadedStaticAndLiveWallpaper()
            val allLocalThemeInfo = ThemeInfo.getThemeInstallInfo(ThemeManagerApp.app)
            ThemeHelper.filterExternalTheme(allLocalThemeInfo)
            val localWallPapers = ThemeDetailNavigator.getWallpapersFromThemes(allLocalThemeInfo)

            // Theme wallpapers come before downloaded ones, and the result keeps that order.
            wallPaperInfoList.addAll(localWallPapers)
            wallPaperInfoList.addAll(downloadWallPaperInfo)

            for (wallPaperInfo in wallPaperInfoList) {
                val packagePath: String? = wallPaperInfo.packagePath
                // Every candidate is marked to hide its title, including ones filtered out below.
                wallPaperInfo.setNeedHideTitle(true)
                // A wallpaper is kept only if its file exists and its path lacks "unlock_". An
                // ".mp4" path makes it live (type 5), and anything else is static (type 2).
                if (FileUtil2.isFileExists(packagePath)) {
                    if (!packagePath!!.contains("unlock_")) {
                        if (!StringUtils.endsWithIgnoreCase(packagePath, ".mp4")) {
                            val packagePath = wallPaperInfo.packagePath
                            // For ".payed" paths, the decrypted path replaces the stored one and
                            // also becomes the cover image.
                            if (packagePath.contains(".payed")) {
                                wallPaperInfo.packagePath = DiyUtils.decryptWallpaper(
                                    wallPaperInfo.packageName,
                                    wallPaperInfo.packagePath,
                                    wallPaperInfo.serviceId.toString()
                                )
                                wallPaperInfo.coverUrl = wallPaperInfo.packagePath
                            }
                            // static wallpaper
                            wallPaperInfo.onlineResType = 2
                        } else {
                            // live wallpaper
                            wallPaperInfo.onlineResType = 5
                            wallPaperInfo.isLiveWallpaper = true
                            // Index 0 of each preview array fills the normal cover and index 1 the
                            // folded or landscape cover.
                            val urls = WallpaperPreviewWrapper.listPreview(wallPaperInfo, true)
                            wallPaperInfo.coverUrl = urls[0]
                            wallPaperInfo.coverUrlInFoldedOrLand = urls[1]
                            val detailUrls = WallpaperPreviewWrapper.detailPreview(wallPaperInfo)
                            wallPaperInfo.coverDetailUrl = detailUrls[0]
                            wallPaperInfo.coverDetailUrlInFoldedOrLand = detailUrls[1]
                        }
                        resultList.add(wallPaperInfo)
                    }
                }
            }
            return resultList
        }

        @JvmStatic
        fun queryCurrentFontInfo(): FontInfo? {
            // Theme fonts are listed first and downloaded fonts after them.
            val localFontListInfo = FontHelper.searchFontsFromThemes(ThemeInfo.getThemeInstallInfo(ThemeManagerApp.app)) as MutableList<FontInfo>
            val downloadList = FontHelper.getDownloadedFontsByDB()
            if (!CollectionUtils.isEmpty(downloadList)) {
                localFontListInfo.addAll(downloadList)
            }

            // Reversing puts downloaded fonts first. For example, [t1, t2, d1] becomes [d1, t2,
            // t1], so later matches are preferred.
            localFontListInfo.reverse()

            var size = localFontListInfo.size
            // 删除异常资源
            for (i in size - 1 downTo 0) {
                val fontInfo = localFontListInfo[i]
                // Entries missing either title or an icon path are dropped. Trial fonts are also
                // dropped unless the tryout helper still lists them.
                if (TextUtils.isEmpty(fontInfo.title)
                    || TextUtils.isEmpty(fontInfo.cnTitle)
                    || TextUtils.isEmpty(fontInfo.getFontIconPath())
                    || (fontInfo.isTrialItem() && !TryOutHelper.getInstance().isTryoutFont(fontInfo.getServiceId()))
                ) {
                    localFontListInfo.removeAt(i)
                }
            }

            if (!CollectionUtils.isEmpty(localFontListInfo)) {
                // The LinkedHashSet removes duplicates by equals and hashCode while keeping the
                // first occurrence in list order.
                val distinctFontList = ArrayList(LinkedHashSet<FontInfo>(localFontListInfo))
                val currentFontConfig: ModuleInfo? = FontHelper.queryCurrentFontModule(ThemeManagerApp.app)
                size = distinctFontList.size
                for (i in 0 until size) {
                    val fontInfo = distinctFontList[i]
                    // The first font matching the applied font module is flagged current and
                    // returned. Null means none matched.
                    if (FontHelper.isCurrentAppliedFont(fontInfo, currentFontConfig)) {
                        fontInfo.setCurrent()
                        return fontInfo
                    }
                }
            }
            return null
        }
    }
}
