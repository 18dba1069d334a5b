/*
 * Gathers overseas customization data for wallpapers and themes from Settings.System values and
 * from preset directories on the device. The settings and directory lookups first consult
 * isOverseaScene, and outside the overseas scene they return an empty string, an empty list or
 * CANNOT_DELETE. getHnWallpaperSort finds the first .hwt file name under two customization
 * directories and caches it for fifteen minutes in shared object state (hnWallpaperSortCache and
 * lastScanTime). getHnThemeSort, getHnThemeSortByHnWallpaperSort and
 * getHnShowCustWallpaperPreviewList all derive their results from that name. The deletion checks
 * return the Int flags CAN_DELETE and CANNOT_DELETE, and Boolean wrappers convert them for
 * callers.
 */
package com.hihonor.android.thememanager.settingspersonalization.manager

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import java.io.File
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.TypedDispatcher

object OverseaCustomManager {
    private const val TAG = "OverseaCustomManager_TAG"

    /**
     * Settings.System key holding an MCC prefix that checkCustWallpaperCanDel compares with the
     * device's persist.sys.mccmnc.
     */
    private const val HN_DELE_WALLPAPER_MCC = "hn_dele_wallpaper_mcc"

    /**
     * Settings.System key that getHnThemeSort reads only when no name can be derived from the
     * scanned .hwt file.
     */
    private const val HN_THEME_SORT = "hn_theme_sort"

    /**
     * Scanned first by getHnWallpaperSort, and its result wins over the COTA directory.
     */
    private const val DIR_VERSION_SPECIAL_CUST = "/version/special_cust/"

    /**
     * Fallback directory, scanned only when the version directory yields no .hwt file.
     */
    private const val DIR_COTA_SPECIAL_CUST = "/cust/cota/special_cust/"

    /** 缓存过期时间：15分钟*/
    private const val CACHE_EXPIRE_MS = 15 * 60 * 1000L

    /**
     * Matched ignoring case while scanning, but removed case-sensitively in
     * getHnThemeSortByHnWallpaperSort, so a name like "X.HWT" keeps its extension there.
     */
    private const val THEME_FILE_EXTENSION = ".hwt"

    /**
     * Initial capacity only; the preview list can grow past it.
     */
    private const val CUSTOM_WALLPAPER_DEFAULT_LIST_SIZE = 10

    /**
     * Last scanned file name, shared by all callers. An empty value is stored but never served, so
     * a scan that finds nothing is repeated on each call.
     */
    private var hnWallpaperSortCache: String? = null

    private const val CANNOT_DELETE = 0

    /**
     * checkLocalCustomWallpaperCanDel passes its delFlag through unchanged, so its callers may see
     * values other than these two.
     */
    private const val CAN_DELETE = 1

    /**
     * Wall-clock milliseconds of the last scan, compared against CACHE_EXPIRE_MS.
     */
    private var lastScanTime = 0L

    /**
     * Settings.System key; the exact string "true" allows deletion whatever the SIM's MCC.
     */
    private const val HN_DEL_CUST_WALLPAPER = "hn_del_cust_wallpaper"

    /**
     * Checks run in this order: the overseas gate and a null context give CANNOT_DELETE, then the
     * hn_del_cust_wallpaper setting is checked, then an MCC prefix match.
     */
    @JvmStatic
    fun checkCustWallpaperCanDel(context: Context?): Int {
        // 方法级入口检查
        if (!checkOverseaPermission()) {
            return CANNOT_DELETE
        }
        if (context == null) {
            LogUtil2.error(TAG, "checkCustWallpaperCanDel: context is null")
            return CANNOT_DELETE
        }
        val contentResolver: ContentResolver? = context.contentResolver
        // An empty default means an unset property never matches below.
        val sysProMccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "")
        val hnDeleMcc = contentResolver.getSystemProperties(HN_DELE_WALLPAPER_MCC)
        val hnDelCust = contentResolver.getSystemProperties(HN_DEL_CUST_WALLPAPER)
        // Compared case-sensitively, so "TRUE" or "1" does not allow deletion.
        if ("true" == hnDelCust) {
            LogUtil2.info(TAG, "checkCustWallpaperCanDel: delCust is true can delete")
            return CAN_DELETE
        }
        // Both sides must be non-empty, because startsWith with an empty prefix is always true.
        // Example: mccmnc "12345" with setting "123" returns CAN_DELETE, while setting "124" falls
        // through to CANNOT_DELETE.
        if (sysProMccmnc.isNotEmpty() && hnDeleMcc.isNotEmpty() && sysProMccmnc.startsWith(hnDeleMcc)) {
            LogUtil2.info(TAG, "checkCustWallpaperCanDel: delMcc is true sim card can delete")
            return CAN_DELETE
        }
        return CANNOT_DELETE
    }

    /**
     * Forces CANNOT_DELETE for an empty path or for any path containing the default home wallpaper
     * file name; otherwise returns delFlag unchanged, with no oversea gate.
     */
    @JvmStatic
    fun checkLocalCustomWallpaperCanDel(delFlag: Int, wallpaperPath: String?): Int {
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtil2.error(TAG, "checkLocalCustomWallpaperCanDel: wallpaperPath is null")
            return CANNOT_DELETE
        }
        if (wallpaperPath?.contains("home_wallpaper_0_default.jpg") == true) {
            return CANNOT_DELETE
        }
        return delFlag
    }

    /**
     * Shared gate for the overseas-only lookups; each refusal is logged.
     */
    private fun checkOverseaPermission(): Boolean {
        if (!isOverseaScene()) {
            LogUtil2.info(TAG, "checkOverseaPermission: blocked - current scene is China, " +
                    "overseas methods are not allowed")
            return false
        }
        return true
    }

    /**
     * Reads Settings.System, not system properties. A null resolver, an unset key or any thrown
     * exception all give an empty string, so callers never see null.
     */
    private fun ContentResolver?.getSystemProperties(key: String): String {
        return try {
            this?.let {
                Settings.System.getString(it, key) ?: ""
            } ?: ""
        } catch (e: Exception) {
            LogHelper.log("getSystemProperties error: ", e.message, ", key=", key, TAG)
            ""
        }
    }

    /**
     * 扫描目录获取第一个文件名
     *
     * @return 文件名；无文件或目录不存在时返回空字符串
     */
    private fun scanDirectory(dirPath: String): String {
        // Returns only the bare file name of the first .hwt match, not its path.
        val dir = File(dirPath)

        // 检查目录是否存在
        if (!dir.exists() || !dir.isDirectory) {
            return ""
        }

        // A null listing or an empty directory returns empty before any recursion.
        if (dir.listFiles()?.isEmpty() != false) {
            return ""
        }
        return scanDirectoryRecursive(dir)
    }

    private fun scanDirectoryRecursive(dir: File): String {
        val files = dir.listFiles() ?: return ""
        // Entries are visited in case-sensitive name order, depth-first, so the result does not
        // depend on listing order. Example: a top level holding folder "a" with "x.hwt" and a file
        // "b.hwt" returns "x.hwt", because "a" sorts first.
        for (file in files.sortedBy { it.name }) {
            if (file.isDirectory) {
                val result = scanDirectoryRecursive(file)
                if (result.isNotEmpty()) {
                    LogUtil2.info(TAG, "scanDirectoryRecursive dir result: $result")
                    return result
                }
            } else if (file.isFile && file.name.endsWith(THEME_FILE_EXTENSION, ignoreCase = true)) {
                LogUtil2.info(TAG, "scanDirectoryRecursive file result: ${file.name}")
                return file.name
            }
        }
        return ""
    }

    fun getHnWallpaperSort(context: Context?): String {
        // 方法级入口检查
        if (!checkOverseaPermission()) {
            return ""
        }
        if (context == null) {
            LogUtil2.error(TAG, "getHnWallpaperSort: context is null")
            return ""
        }

        val now = System.currentTimeMillis()
        hnWallpaperSortCache?.let {
            // Example: a non-empty name scanned 10 minutes ago is returned directly, while after
            // 16 minutes, or when the cached name is empty, the directories are scanned again.
            if (it.isNotEmpty() && (now - lastScanTime) < CACHE_EXPIRE_MS) {
                TypedDispatcher.log("getHnWallpaperSort: use cached value: ", hnWallpaperSortCache, TAG)
                return it
            }
        }
        LogUtil2.info(TAG, "getHnWallpaperSort: cache miss or expired, rescan")

        //扫描目录
        var fileName = scanDirectory(DIR_VERSION_SPECIAL_CUST)
        // The version directory has priority; only when it yields nothing is the COTA result
        // stored, even if that result is empty.
        if (fileName.isNotEmpty()) {
            hnWallpaperSortCache = fileName
            lastScanTime = now
            TypedDispatcher.log("getHnWallpaperSort: fileName: ", fileName, TAG)
            return fileName
        }

        fileName = scanDirectory(DIR_COTA_SPECIAL_CUST)
        hnWallpaperSortCache = fileName
        lastScanTime = now
        TypedDispatcher.log("getHnWallpaperSort: finalFileName: ", fileName, TAG)
        return fileName
    }

    fun getHnThemeSort(context: Context?): String {
        // 方法级入口检查
        if (!checkOverseaPermission()) {
            return ""
        }
        if (context == null) {
            LogUtil2.error(TAG, "getHnThemeSort: context is null")
            return ""
        }
        // 优先取 getHnWallpaperSort 去除 .hwt 与 _customization 后缀的结果
        // 为空时再取 hn_theme_sort
        var sort = getHnThemeSortByHnWallpaperSort(context)
        if (!TextUtils.isEmpty(sort)) {
            return sort
        }
        // This settings fallback is reached only when the derived name is empty.
        sort = context.contentResolver.getSystemProperties(HN_THEME_SORT)
        LogUtil2.info(TAG, "getHnThemeSort: sort: $sort")
        return sort
    }

    /**
     * Has no overseas gate of its own, but getHnWallpaperSort returns empty outside the overseas
     * scene, so this returns empty there too.
     */
    fun getHnThemeSortByHnWallpaperSort(context: Context?): String {
        if (context == null) {
            LogUtil2.error(TAG, "getHnThemeSortByHnWallpaperSort: context is null")
            return ""
        }
        val hnWallPaperSort = getHnWallpaperSort(context)
        if (TextUtils.isEmpty(hnWallPaperSort)) {
            return ""
        }
        // Each suffix is removed at most once, in this order. Example: "abc_customization.hwt"
        // becomes "abc_customization", then "abc".
        val hnThemeSort = hnWallPaperSort.removeSuffix(THEME_FILE_EXTENSION)
            .removeSuffix("_customization")
        TypedDispatcher.log("getHnThemeSortByHnWallpaperSort: hnThemeSort: ", hnThemeSort, TAG)
        return hnThemeSort
    }

    fun getHnShowCustWallpaperPreviewList(context: Context?): List<String> {
        val resultList = ArrayList<String>(CUSTOM_WALLPAPER_DEFAULT_LIST_SIZE)
        if (!checkOverseaPermission()) {
            LogUtil2.info(TAG, "getHnShowCustWallpaperPreviewList: blocked - not overseas scene")
            return resultList
        }
        if (context == null) {
            LogUtil2.error(TAG, "getHnShowCustWallpaperPreviewList: context is null")
            return resultList
        }
        val hnWallpaperSort = getHnWallpaperSort(context)
        if (hnWallpaperSort.isEmpty()) {
            LogUtil2.warn(TAG, "getHnShowCustWallpaperPreviewList: hnWallpaperSort is empty")
            return resultList
        }
        val wallpaperList = WallPaperInfo.filterStaticPresetCustomizationWallpaper(null)
        for (info in wallpaperList ?: emptyList()) {
            // This is a plain substring match against the full scanned name, including its
            // extension. Example: with sort "abc.hwt", a packagePath "/dir/abc.hwt" adds "abc".
            // Matches keep list order, and duplicates are kept.
            if (info.packagePath.contains(hnWallpaperSort)) {
                LogUtil2.debug(TAG,
                    "getHnShowCustWallpaperPreviewList packagePath: ${info.packagePath}")
                val fileName = File(info.packagePath).nameWithoutExtension
                LogUtil2.debug(TAG, "getHnShowCustWallpaperPreviewList fileName: $fileName")
                if (!fileName.isEmpty()) {
                    resultList.add(fileName)
                }
            }
        }
        return resultList
    }

    fun isCustWallpaperCanDelByContext(context: Context?): Boolean {
        // Only CAN_DELETE maps to true, so the overseas gate and null-context results both give
        // false.
        return checkCustWallpaperCanDel(context) == CAN_DELETE
    }

    fun isCustWallpaperCanDelByInfo(info: WallPaperInfo?): Boolean {
        if (info == null) {
            LogUtil2.error(TAG, "isCustWallpaperCanDel: delFlag is false, info is null")
            return false
        }

        // Only the exact value 1 allows deletion; any other flag value returns false.
        if (info.delCustFlag == 1) {
            LogUtil2.info(TAG, "isCustWallpaperCanDel: delFlag is 1, can delete")
            return true
        }
        return false
    }
    /**
     * 判断当前是否为海外场景
     * 根据 GRS 来判断
     * true: 海外场景（非中国区）
     * false: 国内场景
     */
    fun isOverseaScene(): Boolean {
        // 如果 GRS 判断为中国，则是国内场景
        if (GrsHelper.isChina()) {
            // Any region that GrsHelper does not report as China counts as overseas.
            return false
        }
        return true
    }
}
