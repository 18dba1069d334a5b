/*
 * Resolves and caches live wallpaper preview images per device form, using one cache directory per
 * serviceId in which each file name is the wallpaper's hashCodeValue followed by a preview suffix.
 * savePreview picks images from the online preview URL list and writes them into that directory.
 * It renames the cover JPGs to the old "_preview" suffixes, so they end up at the paths the
 * pre*File helpers build. detailPreview and listPreview return a two-slot array: slot 0 is the
 * normal image and slot 1 the land or unfold image. The slots come either from online URLs ranked
 * by PreviewComparator or from a scan of the cache directory. In those two methods and in
 * savePreview's classification, the pad check runs before the foldable check, so a device
 * reporting both is treated as a pad there.
 */
package com.hihonor.android.thememanager.wallpaper

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import java.io.File
import java.io.Serializable
import kotlin.jvm.JvmStatic
import unnamed.CollectionUtils
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.StringUtils

/**
 * 新个逻辑 缓存的方式 这里处理缓存与预览的逻辑的包装
 */
object WallpaperPreviewWrapper {
    private const val TAG = "WallpaperPreviewWrapper"

    /**
     * Old-style suffixes are appended directly after the hashCode; savePreview maps the cover JPGs
     * onto these names, and the cache scans use them to tell old files from newer ones.
     */
    private const val OLD_NORMAL_PREVIEW = "_preview.jpg"

    private const val OLD_UNFOLD_PREVIEW = "_preview_unfold.jpg"

    private const val OLD_LAND_PREVIEW = "_preview_land.jpg"

    /**
     * Cover JPG file names, matched against the end or body of online preview URLs.
     */
    private const val PREVIEW_LAND_JPG = "cover_liveWallpaper_land.jpg"

    private const val PREVIEW_NORMAL_JPG = "cover_liveWallpaper.jpg"

    private const val PREVIEW_UNFOLD_JPG = "cover_liveWallpaper_unfold.jpg"

    /**
     * List-thumbnail WebP names; the detail variants below insert "_detail" before the extension,
     * so these names are never substrings of them.
     */
    private const val PREVIEW_LIST_LAND_WEBP = "preview_cover_0_land.webp"

    private const val PREVIEW_LIST_NORMAL_WEBP = "preview_cover_0.webp"

    private const val PREVIEW_LIST_UNFOLD_WEBP = "preview_cover_0_unfold.webp"

    /**
     * Ranking for slot 1 in listPreview: an earlier entry is preferred, and a URL matching none of
     * them ranks after all of them.
     */
    private val preSortListOne: List<String> = mutableListOf(
        PREVIEW_LIST_UNFOLD_WEBP, PREVIEW_LIST_LAND_WEBP,
        PREVIEW_UNFOLD_JPG, PREVIEW_LAND_JPG, PREVIEW_NORMAL_JPG
    )

    /**
     * Ranking for slot 0 in listPreview: the list WebP first, then the cover JPG.
     */
    private val preSortListTwo: List<String> = mutableListOf(
        PREVIEW_LIST_NORMAL_WEBP, PREVIEW_NORMAL_JPG
    )

    private const val PREVIEW_DETAIL_LAND_WEBP = "preview_cover_0_land_detail.webp"

    private const val PREVIEW_DETAIL_NORMAL_WEBP = "preview_cover_0_detail.webp"

    private const val PREVIEW_DETAIL_UNFOLD_WEBP = "preview_cover_0_unfold_detail.webp"

    /**
     * The detail screen's slot 1 ranking prefers the detail WebP, then the list WebP, then the
     * cover JPG, with unfold ahead of land at each level.
     */
    private val defaultDetailPreSortListOne: List<String> = mutableListOf(
        PREVIEW_DETAIL_UNFOLD_WEBP, PREVIEW_DETAIL_LAND_WEBP,
        PREVIEW_LIST_UNFOLD_WEBP, PREVIEW_LIST_LAND_WEBP,
        PREVIEW_UNFOLD_JPG, PREVIEW_LAND_JPG
    )

    /**
     * The detail screen's slot 0 ranking follows the same detail, list, JPG order for the normal
     * image.
     */
    private val defaultDetailPreSortListTwo: List<String> = mutableListOf(
        PREVIEW_DETAIL_NORMAL_WEBP, PREVIEW_LIST_NORMAL_WEBP,
        PREVIEW_NORMAL_JPG
    )

    /**
     * savePreview uses these four rankings to choose which already-classified URL to download for
     * each cache slot.
     */
    private val savePreviewSortNormal: List<String> = mutableListOf(
        PREVIEW_LIST_NORMAL_WEBP, PREVIEW_DETAIL_NORMAL_WEBP
    )

    private val savePreviewSortUnFold: List<String> = mutableListOf(
        PREVIEW_LIST_UNFOLD_WEBP, PREVIEW_DETAIL_UNFOLD_WEBP
    )

    private val savePreviewSortLand: List<String> = mutableListOf(
        PREVIEW_LIST_LAND_WEBP, PREVIEW_DETAIL_LAND_WEBP, PREVIEW_LAND_JPG
    )

    private val saveApplySort: List<String> = mutableListOf(
        PREVIEW_UNFOLD_JPG, PREVIEW_NORMAL_JPG
    )

    /**
     * Substrings used to classify paths; "_land" also matches "_land_detail" names, and "_unfold"
     * matches "_unfold_detail".
     */
    private const val DETAIL = "_detail"

    private const val UNFOLD = "_unfold"

    private const val LAND = "_land"

    /**
     * 预览缓存的本地目录
     */
    private fun previewLocalPath(serviceId: Int): String {
        // Builds the directory as outer sdcard path, DIR_COVER_IMAGELOADER, "livewallpaper",
        // SLASH, serviceId, SLASH; all hashCodes of one serviceId share this directory.
        return ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()) + ThemeConstants.DIR_COVER_IMAGELOADER +
                "livewallpaper" + ThemeConstants.SLASH + serviceId + ThemeConstants.SLASH
    }

    /**
     * 旧的预览文件路径
     */
    private fun preUJFile(serviceId: Int, hashCode: String): String {
        // Same name that savePreview writes when it renames the unfold cover JPG, so an unfold
        // cover saved there is found here.
        return previewLocalPath(serviceId) + hashCode + OLD_UNFOLD_PREVIEW
    }

    private fun preLJFile(serviceId: Int, hashCode: String): String {
        // Same name that savePreview writes for the land cover JPG on a pad.
        return previewLocalPath(serviceId) + hashCode + OLD_LAND_PREVIEW
    }

    private fun preNJFile(serviceId: Int, hashCode: String): String {
        // Same name that savePreview writes for the normal cover JPG; it is also the slot 0
        // default in the cache scans.
        return previewLocalPath(serviceId) + hashCode + OLD_NORMAL_PREVIEW
    }

    /**
     * 按规则列表中的位置排序，正序。
     */
    class PreviewComparator : Comparator<String>, java.io.Serializable {

        /**
         * When this is null, compare returns 0 for every pair, and because sortWith is stable the
         * list keeps its input order.
         */
        var mHoldList: List<String>? = null

        /**
         * 外部排序规则，按asc的规则排序，正序
         * @param mHoldList 外部排序规则列表
         */
        constructor(mHoldList: List<String>?) {
            this.mHoldList = mHoldList
        }

        /**
         * Maps a path to a rank: the position of the first pattern it contains times 10, or size
         * times 10 when none matches; an empty path or empty list gives 0.
         */
        private fun getModuleIndex(path: String?): Int {
            if (TextUtils.isEmpty(path) || CollectionUtils.isEmpty(mHoldList)) {
                return 0
            }

            val size: Int = mHoldList!!.size
            for (i in 0 until size) {
                val moduleNamePattern = mHoldList!![i]
                // Plain substring test, so a full URL matches on its trailing file name, and the
                // earliest listed pattern wins if several match.
                if (path!!.contains(moduleNamePattern)) {
                    return i * 10
                }
            }

            // For example, with the five-entry preSortListOne, "a/preview_cover_0_land.webp" ranks
            // 10, "a/cover_liveWallpaper_unfold.jpg" ranks 20, and an unmatched path ranks 50.
            return size * 10
        }

        override fun compare(left: String?, right: String?): Int {
            if (mHoldList == null) {
                return 0
            }

            val index1 = getModuleIndex(left)
            val index2 = getModuleIndex(right)

            // Only the order of the two ranks matters, so the factor of 10 changes no result;
            // equal ranks give 0 and keep their input order.
            return if (index1 > index2) {
                1
            } else if (index1 < index2) {
                -1
            } else {
                0
            }
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * 删除缓存的预览文件
     */
    @JvmStatic
    fun deleteCache(serviceId: Int) {
        // Removes the whole serviceId directory, which holds the cached files of every hashCode of
        // that service.
        val path = previewLocalPath(serviceId)
        if (FileUtil2.isFileExists(path)) {
            FileUtil2.deleteAll(FileUtil2.newFile(path))
        }
    }

    /**
     * 返回对应的预览路径
     */
    fun applyDfStaticWp(wallpaperInfo: WallPaperInfo?): String {
        if (wallpaperInfo == null) {
            LogUtil2.info(TAG, "applyDfStaticWp empty info")
            return ""
        }

        // The normal old-style path is returned even if no such file exists; the caller receives a
        // path, not a guarantee.
        var preFile = preNJFile(wallpaperInfo.serviceId, wallpaperInfo.hashCodeValue)
        // Only a foldable device switches to the unfold file, and only when that file is already
        // on disk.
        if (DeviceBox.isFoldable()) {
            val unfoldFile = preUJFile(wallpaperInfo.serviceId, wallpaperInfo.hashCodeValue)
            if (FileUtil2.isFileExists(unfoldFile)) {
                preFile = unfoldFile
            }
        }
        return preFile
    }

    fun isLandOrUnfold(deviceType: Int): Boolean {
        return deviceType == 5 || deviceType == 3
    }

    /**
     * 拼接保存好的路径到数组里
     */
    fun detailPreview(wallpaperInfo: WallPaperInfo?): Array<String> {
        // Slot 0 holds the normal preview and slot 1 the land or unfold one; an unfilled slot
        // stays "", never null.
        val url: Array<String> = arrayOf("", "")
        if (wallpaperInfo == null) {
            LogUtil2.info(TAG, "detailPreview empty info")
            return url
        }

        val isPad = DeviceBox.isPad()
        val isUnfolded = DeviceBox.isFoldable()

        val previewNormal = ArrayList<String>()
        val previewLand = ArrayList<String>()

        // When online URLs exist the cache directory is not consulted at all; the local scan runs
        // only for an empty or missing list.
        if (!CollectionUtils.isEmpty(wallpaperInfo.getOnlinePreviewUrlList())) {
            for (previewPath in wallpaperInfo.getOnlinePreviewUrlList()) {
                if (TextUtils.isEmpty(previewPath)) {
                    continue
                }

                // On a pad, unfold images are dropped and land images go to slot 1.
                if (isPad) {
                    if (StringUtils.contains(previewPath, UNFOLD)) {
                        continue
                    } else if (StringUtils.contains(previewPath, LAND)) {
                        previewLand.add(previewPath)
                        continue
                    } else {
                        previewNormal.add(previewPath)
                        continue
                    }
                } else if (isUnfolded) {
                    if (StringUtils.contains(previewPath, LAND)) {
                        continue
                    } else if (StringUtils.contains(previewPath, UNFOLD)) {
                        previewLand.add(previewPath)
                        continue
                    } else {
                        previewNormal.add(previewPath)
                        continue
                    }
                } else {
                    // On a phone, only images with neither marker are kept, so slot 1 always stays
                    // "".
                    if (StringUtils.contains(previewPath, LAND) || StringUtils.contains(previewPath, UNFOLD)) {
                        continue
                    } else {
                        previewNormal.add(previewPath)
                    }
                }
            }

            // For example, on a phone given ".../cover_liveWallpaper.jpg" and
            // ".../preview_cover_0_detail.webp", the JPG ranks 20 and the detail WebP ranks 0, so
            // slot 0 becomes the detail WebP.
            previewLand.sortWith(PreviewComparator(defaultDetailPreSortListOne))
            previewNormal.sortWith(PreviewComparator(defaultDetailPreSortListTwo))
            if (!CollectionUtils.isEmpty(previewNormal)) {
                url[0] = previewNormal[0]
            }
            if (!CollectionUtils.isEmpty(previewLand)) {
                url[1] = previewLand[0]
            }
        } else {
            // The old-style paths are set first as defaults; any newer-named cached file found
            // below overwrites them.
            val serviceId = wallpaperInfo.serviceId
            val hashCode = wallpaperInfo.hashCodeValue
            val localPath = previewLocalPath(serviceId)

            // 旧文件
            url[0] = preNJFile(serviceId, hashCode)
            // On a phone, slot 1 keeps its "" default.
            if (isPad) {
                url[1] = preLJFile(serviceId, hashCode)
            } else if (isUnfolded) {
                url[1] = preUJFile(serviceId, hashCode)
            }

            // Every file in the serviceId directory is considered, whatever its hashCode prefix;
            // when several qualify for a slot, the last one in listing order wins.
            if (FileUtil2.isDirectory(localPath)) {
                val dirFile: File = FileUtil2.newFile(localPath)
                val fileList: List<File> = FileUtil2.listFilesInDir(dirFile)
                for (file in fileList) {
                    if (!FileUtil2.isFileExists(file)) continue

                    val fileName = file.getName()
                    if (isPad) {
                        // On a pad, slot 0 takes any file that is neither land nor the old normal
                        // JPG, so a newer WebP overrides the "_preview.jpg" default.
                        if (!StringUtils.contains(fileName, LAND) &&
                            !StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)
                        ) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                        // Slot 1 takes land files other than the old land JPG, for example
                        // hashCode + "preview_cover_0_land.webp".
                        if (StringUtils.contains(fileName, LAND) &&
                            !StringUtils.contains(fileName, OLD_LAND_PREVIEW)
                        ) {
                            url[1] = FileUtil2.getFileCanonicalPath(file)
                        }
                    } else if (isUnfolded) {
                        // The foldable branch mirrors the pad branch, with the unfold marker in
                        // place of the land marker.
                        if (!StringUtils.contains(fileName, UNFOLD) &&
                            !StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)
                        ) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                        if (StringUtils.contains(fileName, UNFOLD) &&
                            !StringUtils.contains(fileName, OLD_UNFOLD_PREVIEW)
                        ) {
                            url[1] = FileUtil2.getFileCanonicalPath(file)
                        }
                    } else {
                        // On a phone, only slot 0 is filled, from any file other than the old
                        // normal JPG.
                        if (!StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                    }
                }
            }
        }

        return url
    }

    /**
     * 拼接缓存路径到列表里
     */
    fun listPreview(wallpaperInfo: WallPaperInfo?, isLocal: Boolean): Array<String> {
        // Uses the same two-slot layout as detailPreview, but with list-oriented rankings.
        val url: Array<String> = arrayOf("", "")
        if (wallpaperInfo == null) {
            LogUtil2.info(TAG, "listPreview empty info")
            return url
        }
        val isPad = DeviceBox.isPad()
        val isUnfolded = DeviceBox.isFoldable()
        // isLocal alone picks the cache scan; the online URL list is ignored in that case even if
        // it is filled.
        if (isLocal) {
            val serviceId = wallpaperInfo.serviceId
            val hashCode = wallpaperInfo.hashCodeValue
            val localPath = previewLocalPath(serviceId)

            // old file
            url[0] = preNJFile(serviceId, hashCode)
            if (isPad) {
                url[1] = preLJFile(serviceId, hashCode)
            } else if (isUnfolded) {
                url[1] = preUJFile(serviceId, hashCode)
            }

            // This scan and its override rules match the local branch of detailPreview.
            if (FileUtil2.isDirectory(localPath)) {
                val dirFile: File = FileUtil2.newFile(localPath)
                val fileList: List<File> = FileUtil2.listFilesInDir(dirFile)
                for (file in fileList) {
                    if (!FileUtil2.isFileExists(file)) continue

                    val fileName = file.getName()
                    if (isPad) {
                        if (!StringUtils.contains(fileName, LAND) &&
                            !StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)
                        ) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                        if (StringUtils.contains(fileName, LAND) &&
                            !StringUtils.contains(fileName, OLD_LAND_PREVIEW)
                        ) {
                            url[1] = FileUtil2.getFileCanonicalPath(file)
                        }
                    } else if (isUnfolded) {
                        if (!StringUtils.contains(fileName, UNFOLD) &&
                            !StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)
                        ) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                        if (StringUtils.contains(fileName, UNFOLD) &&
                            !StringUtils.contains(fileName, OLD_UNFOLD_PREVIEW)
                        ) {
                            url[1] = FileUtil2.getFileCanonicalPath(file)
                        }
                    } else {
                        if (!StringUtils.contains(fileName, OLD_NORMAL_PREVIEW)) {
                            url[0] = FileUtil2.getFileCanonicalPath(file)
                        }
                    }
                }
            }
        } else {
            val previewNormal = ArrayList<String>()

            val previewLand = ArrayList<String>()

            // An empty online list leaves both slots as "", since no cache fallback exists on this
            // branch.
            if (!CollectionUtils.isEmpty(wallpaperInfo.getOnlinePreviewUrlList())) {
                for (previewPath in wallpaperInfo.getOnlinePreviewUrlList()) {
                    if (TextUtils.isEmpty(previewPath)) {
                        continue
                    }

                    // 显示列表页不显示详细缩略图
                    if (StringUtils.contains(previewPath, DETAIL)) {
                        continue
                    }

                    // Routing matches detailPreview: pad keeps land images, a foldable device
                    // keeps unfold images, and a phone keeps only slot 0.
                    if (isPad) {
                        if (StringUtils.contains(previewPath, UNFOLD)) {
                            continue
                        } else if (StringUtils.contains(previewPath, LAND)) {
                            previewLand.add(previewPath)
                            continue
                        } else {
                            previewNormal.add(previewPath)
                            continue
                        }
                    } else if (isUnfolded) {
                        if (StringUtils.contains(previewPath, LAND)) {
                            continue
                        } else if (StringUtils.contains(previewPath, UNFOLD)) {
                            previewLand.add(previewPath)
                            continue
                        } else {
                            previewNormal.add(previewPath)
                            continue
                        }
                    } else {
                        if (StringUtils.contains(previewPath, LAND) || StringUtils.contains(previewPath, UNFOLD)) {
                            continue
                        } else {
                            previewNormal.add(previewPath)
                        }
                    }
                }
            }

            // For example, on a foldable device given ".../cover_liveWallpaper_unfold.jpg" and
            // ".../preview_cover_0_unfold.webp", the JPG ranks 20 and the WebP ranks 0, so slot 1
            // is the WebP.
            previewLand.sortWith(PreviewComparator(preSortListOne))
            previewNormal.sortWith(PreviewComparator(preSortListTwo))

            if (!CollectionUtils.isEmpty(previewNormal)) {
                url[0] = previewNormal[0]
            }
            if (!CollectionUtils.isEmpty(previewLand)) {
                url[1] = previewLand[0]
            }
        }
        return url
    }

    /**
     * 保存所有的缓存数据
     */
    fun savePreview(wallpaperInfo: WallPaperInfo?) {
        // Nothing is saved without a wallpaper, a non-empty online list and a positive serviceId.
        if (wallpaperInfo == null || CollectionUtils.isEmpty(wallpaperInfo.getOnlinePreviewUrlList()) || wallpaperInfo.serviceId <= 0) {
            LogUtil2.info(TAG, "savePreview fail")
            return
        }

        // previewApply collects only cover JPGs, which are saved under the old "_preview" names;
        // previewNormal collects every image eligible for the newer-named cache files.
        val previewApply = ArrayList<String>()
        val previewNormal = ArrayList<String>()
        val isPad = DeviceBox.isPad()
        val isUnfolded = DeviceBox.isFoldable()
        for (previewPath in wallpaperInfo.getOnlinePreviewUrlList()) {
            if (TextUtils.isEmpty(previewPath)) {
                continue
            }

            // The normal cover JPG joins both lists on every device; matching ignores case, and
            // "cover_liveWallpaper_land.jpg" does not end with this name.
            if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_NORMAL_JPG)) {
                previewNormal.add(previewPath)
                previewApply.add(previewPath)
            } else {
                // A pad keeps land and normal WebPs plus the land JPG; only the foldable branch
                // adds its unfold JPG to previewApply.
                if (isPad) {
                    if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_DETAIL_LAND_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LIST_LAND_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LAND_JPG)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LIST_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_DETAIL_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    }
                } else if (isUnfolded) {
                    if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LIST_UNFOLD_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_DETAIL_UNFOLD_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_UNFOLD_JPG)) {
                        previewApply.add(previewPath)
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LIST_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_DETAIL_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    }
                } else {
                    // A phone keeps only the normal list and detail WebPs besides the normal cover
                    // JPG handled above.
                    if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_LIST_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    } else if (StringUtils.endsWithIgnoreCase(previewPath, PREVIEW_DETAIL_NORMAL_WEBP)) {
                        previewNormal.add(previewPath)
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(previewNormal)) {
            // Sorting happens in place and is stable, so later steps re-sort the list this step
            // leaves behind.
            previewNormal.sortWith(PreviewComparator(savePreviewSortNormal))
            var previewPath: String? = previewNormal[0]
            // The saved name is the last "/" segment of the URL; a URL ending in "/" yields "" and
            // is skipped.
            previewPath = previewPath?.split("/")?.last()
            if (!TextUtils.isEmpty(previewPath)) {
                // For example, a phone list of the normal JPG, detail WebP and list WebP ranks
                // them 20, 10 and 0, so the file is saved as the directory plus hashCode plus
                // "preview_cover_0.webp".
                val saveFile = previewLocalPath(wallpaperInfo.serviceId) +
                        wallpaperInfo.hashCodeValue + previewPath
                var needSave = false
                // An existing file is rewritten only when isUpdateable() is true; otherwise it is
                // kept as is.
                if (!FileUtil2.isFileExists(saveFile) || wallpaperInfo.isUpdateable()) {
                    needSave = true
                }
                if (needSave) {
                    val file: File = FileUtil2.newFile(saveFile)
                    // The source URL and target file are handed to GlideImageUtils.saveImageFile.
                    GlideImageUtils.saveImageFile(previewNormal[0], file)
                }
            }
        }

        // This step depends only on the foldable check, so it runs even if DeviceBox also reports
        // a pad.
        if (isUnfolded && !CollectionUtils.isEmpty(previewNormal)) {
            // Unfold WebPs come first; if none exists, the stable sort leaves the previous step's
            // first entry in place, and that file is written again only if missing or updateable.
            previewNormal.sortWith(PreviewComparator(savePreviewSortUnFold))
            var previewPath: String? = previewNormal[0]
            previewPath = previewPath?.split("/")?.last()
            if (!TextUtils.isEmpty(previewPath)) {
                val saveFile = previewLocalPath(wallpaperInfo.serviceId) +
                        wallpaperInfo.hashCodeValue + previewPath
                var needSave = false
                if (!FileUtil2.isFileExists(saveFile) || wallpaperInfo.isUpdateable()) {
                    needSave = true
                }
                if (needSave) {
                    val file: File = FileUtil2.newFile(saveFile)
                    GlideImageUtils.saveImageFile(previewNormal[0], file)
                }
            }
        }

        if (!CollectionUtils.isEmpty(previewApply)) {
            // The unfold cover JPG is preferred over the normal one for the single apply-preview
            // file.
            previewApply.sortWith(PreviewComparator(saveApplySort))
            var previewPath: String? = previewApply[0]
            previewPath = previewPath?.split("/")?.last()
            if (!TextUtils.isEmpty(previewPath)) {
                // The renaming makes the saved file hashCode + "_preview.jpg" or hashCode +
                // "_preview_unfold.jpg", the paths that applyDfStaticWp and the scan defaults
                // build.
                if (PREVIEW_NORMAL_JPG == previewPath) {
                    previewPath = OLD_NORMAL_PREVIEW
                } else if (PREVIEW_UNFOLD_JPG == previewPath) {
                    previewPath = OLD_UNFOLD_PREVIEW
                }

                val saveFile = previewLocalPath(wallpaperInfo.serviceId) +
                        wallpaperInfo.hashCodeValue + previewPath
                var needSave = false
                if (!FileUtil2.isFileExists(saveFile) || wallpaperInfo.isUpdateable()) {
                    needSave = true
                }
                if (needSave) {
                    val file: File = FileUtil2.newFile(saveFile)
                    GlideImageUtils.saveImageFile(previewApply[0], file)
                }
            }
        }

        if (isPad) {
            // The land list WebP wins, then the land detail WebP, then the land JPG; a land JPG is
            // renamed to the old "_preview_land.jpg" so that preLJFile resolves it.
            previewNormal.sortWith(PreviewComparator(savePreviewSortLand))
            if (!CollectionUtils.isEmpty(previewNormal)) {
                var previewPath: String? = previewNormal[0]
                previewPath = previewPath?.split("/")?.last()
                if (!TextUtils.isEmpty(previewPath)) {
                    if (PREVIEW_LAND_JPG == previewPath) {
                        previewPath = OLD_LAND_PREVIEW
                    }
                    val saveFile = previewLocalPath(wallpaperInfo.serviceId) +
                            wallpaperInfo.hashCodeValue + previewPath
                    var needSave = false
                    if (!FileUtil2.isFileExists(saveFile) || wallpaperInfo.isUpdateable()) {
                        needSave = true
                    }
                    if (needSave) {
                        val file: File = FileUtil2.newFile(saveFile)
                        GlideImageUtils.saveImageFile(previewNormal[0], file)
                    }
                }
            }
        }
    }
}
