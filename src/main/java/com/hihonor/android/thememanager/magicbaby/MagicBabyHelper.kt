/*
 * Holds the file names of magic baby preview media and keeps a local cache of preview cover images
 * for each serviceId. Cached covers live under the outer sdcard path + DIR_COVER_IMAGELOADER +
 * PATH_MAGIC_BABY_PREVIEW + serviceId folder + file name. saveMagicBabyPreview writes to that path
 * and findMagicBabyPreview rebuilds it to read from, so the two path expressions must stay in
 * step. The get functions hand out the same list and map instances the object holds.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GlideImageUtils
import java.io.File

/**
 * 精灵工具类
 * 提供各类工具方法
 */
object MagicBabyHelper {
    private const val PATH_MAGIC_BABY_PREVIEW = "onlineMagicBabyPreview"
    private const val TAG = "MagicBabyHelper"

    /**
     * 精灵详情页面预览视图
     */
    object MagicBabyDetailPreview {
        //预览用视图 begin
        const val FILE_ELF_COVER_IMAGE = "cover.jpg"
        const val FILE_PREVIEW_ELF_UNLOCK_MP4_VIDEO = "preview_elf_unlock.mp4"
        const val FILE_PREVIEW_ELF_CHARGING_MP4_VIDEO = "preview_elf_charging.mp4"
        const val FILE_PREVIEW_ELF_WALLPAPER_MP4_VIDEO = "preview_elf_wallpaper.mp4"
        const val FILE_PREVIEW_ELF_LIGHTING_MP4_VIDEO = "preview_elf_lighting.mp4"
        /**
         * 背面壁纸视图
         */
        const val FILE_ELF_PREVIEW_FLOW_WEBP_IMAGE = "preview_flow.webp"
        /**
         * 背面挂件视图
         */
        const val FILE_ELF_PREVIEW_PENDANT_WEBP_IMAGE = "preview_pendant.webp"
        /**
         * 精灵挂件视图
         */
        const val FILE_ELF_PREVIEW_ELF_PENDANT_WEBP_IMAGE = "preview_elf_pendant.webp"
        //预览用视图 end
    }

    /**
     * Only builds the expected cover path and does not check that the file exists; for serviceId
     * 12 the tail is PATH_MAGIC_BABY_PREVIEW, SLASH, "12", SLASH, "cover.jpg".
     */
    fun findMagicBabyPreview(serviceId: Int): String {
        return ThemeHelper.getOuterSdcardPath(ThemeManagerApp.app) + ThemeConstants.DIR_COVER_IMAGELOADER +
                PATH_MAGIC_BABY_PREVIEW + ThemeConstants.SLASH + serviceId + ThemeConstants.SLASH +
                MagicBabyDetailPreview.FILE_ELF_COVER_IMAGE
    }

    /**
     * 详情页面 精灵预览 视频种类
     */
    private val PREVIEW_VIDEO_KEYWORD_LIST = listOf(
        MagicBabyDetailPreview.FILE_PREVIEW_ELF_LIGHTING_MP4_VIDEO,
        MagicBabyDetailPreview.FILE_PREVIEW_ELF_UNLOCK_MP4_VIDEO,
        MagicBabyDetailPreview.FILE_PREVIEW_ELF_WALLPAPER_MP4_VIDEO,
        MagicBabyDetailPreview.FILE_PREVIEW_ELF_CHARGING_MP4_VIDEO
    )
    /**
     * 详情页面 精灵预览 视频mark
     */
    internal val PREVIEW_VIDEO_MARK_LIST = mapOf(
        Pair(MagicBabyDetailPreview.FILE_PREVIEW_ELF_LIGHTING_MP4_VIDEO,
            R.string.magic_baby_highlight),
        Pair(MagicBabyDetailPreview.FILE_PREVIEW_ELF_UNLOCK_MP4_VIDEO,
            R.string.magic_baby_unlock),
        Pair(MagicBabyDetailPreview.FILE_PREVIEW_ELF_WALLPAPER_MP4_VIDEO,
            R.string.magic_baby_wallpaper),
        Pair(MagicBabyDetailPreview.FILE_PREVIEW_ELF_CHARGING_MP4_VIDEO,
            R.string.magic_baby_charge)
    )
    /**
     * 非普通视图的关联的种类
     */
    private val PREVIEW_RELATIONAL_KEYWORD_LIST = listOf(
        MagicBabyDetailPreview.FILE_ELF_PREVIEW_FLOW_WEBP_IMAGE,
        MagicBabyDetailPreview.FILE_ELF_COVER_IMAGE
    )
    /**
     * 默认的精灵种类 - 不包含动画效果
     */
    private val PREVIEW_DEFAULT_KEYWORD_LIST = listOf(
        MagicBabyDetailPreview.FILE_ELF_COVER_IMAGE
    )
    /**
     * 普通视图展示
     */
    internal val PREVIEW_SORT_NORMAL = mutableListOf<String>().apply {
        // The four videos come first in lighting, unlock, wallpaper, charging order, then the flow
        // webp and the cover, giving six entries.
        addAll(PREVIEW_VIDEO_KEYWORD_LIST)
        addAll(PREVIEW_RELATIONAL_KEYWORD_LIST)
    }

    fun getPREVIEW_VIDEO_KEYWORD_LIST(): List<String> {
        return PREVIEW_VIDEO_KEYWORD_LIST
    }

    fun getPREVIEW_VIDEO_MARK_LIST(): Map<String, Int> {
        return PREVIEW_VIDEO_MARK_LIST
    }

    fun getPREVIEW_RELATIONAL_KEYWORD_LIST(): List<String> {
        return PREVIEW_RELATIONAL_KEYWORD_LIST
    }

    fun getPREVIEW_DEFAULT_KEYWORD_LIST(): List<String> {
        return PREVIEW_DEFAULT_KEYWORD_LIST
    }

    fun getPREVIEW_SORT_NORMAL(): List<String> {
        return PREVIEW_SORT_NORMAL
    }


    suspend fun saveMagicBabyPreview(
        isUpdateMagicBaby: Boolean,
        serviceId: Int,
        urlList: List<String?>?,
    ) {
        // All file checks, deletes and downloads for the list run on the IO dispatcher, one URL
        // after another.
        withContext(Dispatchers.IO) {
            // A serviceId of zero or below, or a null list, makes the whole call do nothing.
            if (serviceId > 0 && urlList != null) {
                for (itemURL in urlList) {
                    if (itemURL == null) {
                        continue
                    }
                    val lastSlashFlag = itemURL.lastIndexOf("/")
                    // An index of -1 (no slash) or 0 (only a leading slash) leaves no usable path
                    // before the name, so the URL is skipped.
                    if (lastSlashFlag <= 0) {
                        continue
                    }
                    val fileName = itemURL.substring(lastSlashFlag + 1)
                    // Only cover images are cached; for example a name of cover.jpg passes while
                    // preview_flow.webp or preview_elf_unlock.mp4 is skipped.
                    if (!fileName.endsWith(MagicBabyDetailPreview.FILE_ELF_COVER_IMAGE)) {
                        continue
                    }
                    // Uses the same folder layout as findMagicBabyPreview, but takes the file name
                    // from the URL.
                    val filePath =
                        ThemeHelper.getOuterSdcardPath(ThemeManagerApp.app) + ThemeConstants.DIR_COVER_IMAGELOADER +
                            PATH_MAGIC_BABY_PREVIEW + ThemeConstants.SLASH + serviceId + ThemeConstants.SLASH +
                            fileName
                    // Skip files already saved unless an update is requested
                    if (!FileUtil2.isFileExists(filePath) || isUpdateMagicBaby) {
                        // The old copy is deleted before the download so an update replaces it;
                        // when no file exists yet, this is the first save.
                        FileUtil2.deleteFile(filePath)
                        GlideImageUtils.saveImageFile(itemURL, File(filePath))
                    }
                }
            }
        }
    }

}
