/*
 * Holds the constants shared by the AI wallpaper and theme screens and the helpers that find their
 * files on disk. Every file path is built as cyberAIWallpaperDir + productId + separator + name +
 * suffix. The suffix is the extension taken from the file URL when there is one, else ".jpg" for
 * pictures and ".mp4" for any other type. aiWallpaperIsDownloaded and
 * listAllAIWallpaperByProductId check those files on disk. getMurmur3Int gives each key a stable
 * int id and caches it in MMKV, and timeStamp turns a local date-time string into epoch seconds.
 */
package com.hihonor.android.thememanager.aimagic

import com.google.common.hash.Hashing
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.LogUtil2
import unnamed.BitmapUtils3
import unnamed.ErrorLogger4
import unnamed.ErrorLogger

import java.io.File
import java.nio.charset.StandardCharsets
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object TemplateConstants {
    const val TAG = "TemplateConstants"

    const val TEMP_TYPE_ANY = 0
    const val TEMP_TYPE_CYBER = 1
    const val TEMP_TYPE_PORTRAIT = 2

    const val TEMP_PV_FILE_ANY = 0
    const val TEMP_PV_FILE_HOME = 2

    const val TEMP_PV_FILE_TYPE_PIC = 1
    const val TEMP_PV_FILE_TYPE_VIO = 2

    const val KEY_IS_AI_MAGIC_FROM_PAGE = "key_is_ai_magic_from_page"

    const val KEY_IS_AI_MAGIC_PRODUCT_ID = "key_is_ai_magic_product_id"

    const val KEY_IS_AI_MAGIC_GENERATE_STATUS = "key_is_ai_magic_generate_status"

    const val KEY_IS_AI_MAGIC_TASK_ID = "key_is_ai_magic_task_id"

    const val KEY_IS_AI_MAGIC_TEMPLATE_TITLE = "key_is_ai_magic_template_title"

    const val KEY_IS_AI_MAGIC_TEMPLATE_DESC = "key_is_ai_magic_template_desc"

    /**
     * Intent extra that carries a whole TemplateInfo (Serializable) to the AI product detail page.
     */
    const val TEMPLATE_PARAM_TEMPLATE_INFO = "template_param_template_info"

    const val KEY_FROM_CREATION_PAGE = "0"

    const val KEY_FROM_SYSTEM_NOTIFICATION_PAGE = "1"

    const val KEY_FROM_MSG_DIALOG = "2"

    const val KEY_FROM_MY_DOWNLOAD_PAGE = "3"

    const val KEY_FROM_AGGREGATION_PAGE = "4"

    const val KEY_FROM_MY_CREATOR_PAGE = "5"

    const val GENERATE_FAIL_OTHER = "-1"

    const val GENERATE_SUCCESS = "0"

    const val GENERATE_FAIL_HAS_ING = "E00040007" // 已有生成任务正在进行

    const val GENERATE_FAIL_UNAVAILABLE = "E00020003" // 模板不可用

    const val GENERATE_FAIL_LIMIT = "E00030004" // 并发任务超过限制

    const val GENERATE_FAIL_DAILY_LIMIT = "E00050000" // 超过单日用户AI生成次数限制

    const val GENERATE_FAIL_MONTH_LIMIT = "E00050001" // 超过单月用户AI生成次数限制

    const val GENERATE_VIDEO_FAIL_LIMIT = "E00050004"

    const val GENERATING = "1" // 生成中

    const val TEMPLATE_STATUS_UNAVAILABLE = 0
    const val TEMPLATE_STATUS_AVAILABLE = 1

    const val TEMPLATE_UNZIP_ERROR_CODE = "UNZIP_E_1000"

    const val KEY_MIS_CLICK_INTERVAL_TIME = 1500 // 模板选中点击防误触 1.5s

    const val KEY_PREVIEW_URL = "key_preview_url"

    const val KEY_TEMPLATE_INFO = "key_template_info"

    const val KEY_FROM_PUSH_CLICK = "key_from_push_click"

    const val TEMP_RES_SUBTYPE_SINGLE = 2

    const val AI_GENERATE_TIME = "ai_generate_time"

    const val AI_GENERATE_ID = "ai_generate_product"

    const val AI_SHOW_REMIND = "ai_show_remind"

    const val AI_CONTINUE_GENERATING = "ai_continue_generating"

    const val AI_GENERATING_NUMBER = "ai_number_"

    const val DIALOG_DELETE_PRODUCT = 1

    const val DIALOG_DELETE_WALLPAPER = 2

    const val DIALOG_CLOSE_NOT_UPDATE = 3

    const val DIALOG_CLOSE_NOT_APPLY = 4

    const val MIN_AI_PIC_COUNT = 2

    const val EXTRA_NEED_REPORT_PUSH_TOKEN = "extra_need_report_push_token"

    const val SCENE_TYPE_CREATION = "1"

    const val REQUEST_CODE_APPLY_THEME = 101010

    const val EXTRA_TEMPLATE_INSTRUCTION = "extra_template_instruction"

    const val EXTRA_GEN_IMAGE_NUM = "extra_gen_image_num"

    const val MIN_PREVIEW_COUNT = 3

    const val WARNING_AI_PIC_COUNT = 3

    const val MAX_WALLPAPER_COUNT = 8

    const val TEMP_RES_SUBTYPE_SPACE = 11

    const val TEMP_RES_SUBTYPE_WALLPAPER = 12 // 壁纸资源解决方案合集模块

    const val TEMP_RES_SUBTYPE_MORE = 1

    const val TEMP_SUPPORT_VIDEO = 1

    const val TEMP_NOT_SUPPORT_VIDEO = 0

    const val TEMP_NEED_INPUT_PHOTO = 1

    const val TEMP_NOT_INPUT_PHOTO = 0

    const val TEMP_PV_FILE_UNLOCK = 1

    const val CYBER_THEME_NAME = "ai_magic_theme.hnt"

    const val CYBER_THEME = "cyberTheme"

    const val SCENE_TYPE_CREATION_AGAIN = "3"

    const val KEY_FROM_TYPE = "key_from_type"

    const val TEMP_GEN_SCENE_TYPE_REPEAT = 3

    const val TEMP_GEN_SCENE_TYPE_REBUILD = 4

    const val TEMP_GEN_SCENE_TYPE_VIDEO = 5

    const val TEMP_MAGIC_THEME = 1

    const val TEMP_MAGIC_WALLPAPER = 2

    /**
     * Computed once, when the object is first used, so the app instance must exist by then. It
     * ends with a separator, so callers append the product id directly.
     */
    val cyberAIWallpaperDir: String = ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()) +
        ThemeConstants.DIR_HWTHEMES + File.separator + CYBER_THEME + File.separator

    /**
     * Returns true only when the expected file exists and passes the check. It returns false for a
     * null fileName or for any Throwable raised along the way.
     */
    fun aiWallpaperIsDownloaded(productId: String?, fileName: String?, fileType: Int = TEMP_PV_FILE_TYPE_PIC, fileUrl: String? = null): Boolean {
        var result = false
        try {
            if (fileName != null) {
                var suffix = if (fileType == TEMP_PV_FILE_TYPE_PIC) {
                    ".jpg"
                } else {
                    ".mp4"
                }
                fileUrl?.extractSuffixRegex()?.let {
                    suffix = ".$it"
                }
                LogUtil2.debug(TAG, "aiWallpaperIsDownloaded pId: $productId, suffix: $suffix")
                val downLoadFile = (cyberAIWallpaperDir + productId + File.separator + fileName + suffix)
                // Pictures must pass isImageValid, while any other type only needs to be
                // non-empty.
                result = if (fileType == TEMP_PV_FILE_TYPE_PIC) {
                    BitmapUtils3.isImageValid(downLoadFile)
                } else {
                    FileUtil2.isFileNotEmpty(downLoadFile)
                }
                // Removes whatever sits at the path when the check fails, so a broken file does
                // not remain for the next check.
                if (!result) {
                    FileUtil2.deleteFile(downLoadFile)
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logError("aiWallpaperIsDownloaded CauseException : ", LogUtil2.printException(e), TAG)
            return false
        }
        return result
    }

    /**
     * Captures the alphanumeric run after the last dot at the end of the string, before an
     * optional "?query". "a/b.tar.gz" gives "gz" and "x.jpg?w=1" gives "jpg". It gives null when
     * there is no match, e.g. "a/b" or "x.jpg#f".
     */
    fun String.extractSuffixRegex(): String? {
        val regex = Regex("\\.([a-zA-Z0-9]+)(\\?.*)?$")
        return regex.find(this)?.groupValues?.getOrNull(1)
    }

    /**
     * Same directory layout as the other path helpers, but no suffix is appended. It returns null
     * if either argument is null.
     */
    fun getCyberThemeTemplatePackageName(packageName: String?, productId: String?): String? {
        if (packageName != null && productId != null) {
            return cyberAIWallpaperDir + productId + File.separator + packageName
        }
        return null
    }

    fun getCyberThemeTemplatePackageNameAndSuffix(packageName: String?, productId: String?, fileUrl: String?, fileType: Int? = 1): String? {
        if (packageName != null && productId != null) {
            // The URL extension wins here through the elvis operator. Passing fileType as null,
            // rather than leaving the default of 1, falls through to ".mp4".
            var suffix = fileUrl?.extractSuffixRegex()?.let {
                ".$it"
            } ?: if (fileType == TEMP_PV_FILE_TYPE_PIC) {
                ".jpg"
            } else {
                ".mp4"
            }
            LogUtil2.debug(TAG, "getCyberThemeTemplatePackageNameAndSuffix suffix: $suffix")
            return cyberAIWallpaperDir + productId + File.separator + packageName + suffix
        }
        return null
    }

    fun getLocalTemplatePreview(fileName: String?, productId: String?, fileType: Int? = 1, fileUrl: String? = null): String? {
        if (fileName != null && productId != null) {
            // The type default is chosen first and then overwritten by any URL extension. An
            // explicit null fileType means ".mp4".
            var suffix = if (fileType == TEMP_PV_FILE_TYPE_PIC) {
                ".jpg"
            } else {
                ".mp4"
            }
            fileUrl?.extractSuffixRegex()?.let {
                suffix = ".$it"
            }
            LogUtil2.debug(TAG, "getLocalTemplatePreview suffix: $suffix")
            return cyberAIWallpaperDir + productId + File.separator + fileName + suffix
        }
        return null
    }

    /**
     * A cached value above zero is returned first, so serviceId is ignored once a key has an id.
     * Without a cached id, a positive serviceId is cached as is, else a murmur3 hash of the key is
     * used. Failures while reading or hashing return the current uniqueId without caching: 0 if
     * the read itself threw, -1 if the read found nothing and hashing then threw.
     */
    fun getMurmur3Int(strKey: String, serviceId: Int = 0): Int {
        var uniqueId = 0
        // the id that gets cached: the given service id, or a hash of the key when none is given
        var resultId = serviceId
        try {
            uniqueId = MMKVManager.getInstance().decodeInt(strKey, -1)
            if (uniqueId > 0) {
                return uniqueId
            }
            if (resultId <= 0) {
                // Hashes the UTF-8 bytes of the key, so the same key yields the same id on every
                // run and device.
                uniqueId = Hashing.murmur3_32_fixed().hashString(strKey, StandardCharsets.UTF_8).asInt()
                // Clearing the sign bit keeps the id non-negative, e.g. a hash of -5 (0xFFFFFFFB)
                // becomes 2147483643. A result of 0 is still cached, but it fails the "> 0" test,
                // so it is recomputed on each call.
                resultId = uniqueId and 0x7fffffff
            }
        } catch (e: Exception) {
            ErrorLogger.logError("getMurmur3Int Exception:", LogUtil2.printException(e), TAG)
            return uniqueId
        }
        try {
            // A failed write is only logged, and the computed id is still returned.
            MMKVManager.getInstance().encode(strKey, resultId)
        } catch (e: Exception) {
            ErrorLogger.logError("getMurmur3Int Exception:", LogUtil2.printException(e), TAG)
        }
        return resultId
    }

    /**
     * 根据传入产品id列出本地全部的可用资源图文件
     */
    fun listAllAIWallpaperByProductId(productId: String?): List<String>? {
        // Returns canonical paths of valid files in the product directory, or null when productId
        // is null, the directory is missing, listing fails or anything throws. The list can be
        // empty.
        try {
            if (productId != null) {
                val aiWallpaperDirStr = (cyberAIWallpaperDir + productId)
                val aiWallpaperDirFile = FileUtil2.newFile(aiWallpaperDirStr)
                if (aiWallpaperDirFile.exists() && aiWallpaperDirFile.isDirectory) {
                    // Only .jpg, .png and .mp4 names are considered, case-insensitively; other
                    // files and subdirectories are skipped by their names.
                    return aiWallpaperDirFile.listFiles { file ->
                        if (!file.name.endsWith(".jpg", ignoreCase = true) &&
                            !file.name.endsWith(".png", ignoreCase = true) &&
                            !file.name.endsWith(".mp4", ignoreCase = true)
                        ) {
                            return@listFiles false
                        }
                        // Both image extensions get the same decode check, while .mp4 only has to
                        // be non-empty.
                        val isValueFile = if (file.name.endsWith(".jpg", ignoreCase = true)) {
                            BitmapUtils3.isImageValid(file)
                        } else if (file.name.endsWith(".png", ignoreCase = true)) {
                            BitmapUtils3.isImageValid(file)
                        } else {
                            FileUtil2.isFileNotEmpty(file.absolutePath)
                        }
                        isValueFile
                    }
                        ?.map { it.canonicalPath }
                        ?.toMutableList()
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logError("listAllAIWallpaperByProductId CauseException : ", LogUtil2.printException(e), TAG)
        }
        return null
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. It returns 0 for null input
     * or text that fails to parse.
     */
    fun timeStamp(timeStr: String?): Int {
        try {
            if (timeStr != null) {
                val formatTime = LocalDateTime.parse(
                    timeStr,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                )
                // Dividing milliseconds by 1000 truncates to whole seconds before narrowing to
                // Int.
                return (formatTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() / 1000).toInt()
            }
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "timeStamp CauseException : ${LogUtil2.printException(e)}")
        }
        return 0
    }
}
