/*
 * Fetches a list of strings from another app's content provider through ContentResolver.call. The
 * fetch runs only when a package-installed check and MagzineStringUtils' carousel support check
 * both pass. The installed result is cached in two shared fields with a timestamp, so repeated
 * calls within five seconds skip the PackageManager lookup. Every failure path, including a null
 * bundle, a missing key or any exception, returns an empty list to the caller.
 */
package com.hihonor.android.thememanager.log.pictorial

import android.content.Context
import android.net.Uri
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.utils.MagzineStringUtils
import unnamed.ComponentAdapter
import unnamed.LogUtil

/**
 * Pictorial轮播数据源
 *
 * 通过ContentResolver从Pictorial应用获取明亮壁纸数据，
 * 并检查Pictorial应用的安装状态。
 */
object PictorialCarouselSource {

    /** TAG for log */
    private const val TAG = "PictorialCarouselSource"

    /** Pictorial包名 */
    private const val PICTORIAL_PACKAGE_NAME_HN = "com.hihonor.magazine"

    /**
     * Cache lifetime in milliseconds: a check made at t=1000 is reused up to t=5999 and redone at
     * t=6000.
     */
    private const val CACHE_DURATION_MS: Long = 5000

    /**
     * A null value means no check has run yet, which forces a PackageManager lookup on the first
     * call.
     */
    private var isPictorialAppInstalledCache: Boolean? = null
    private var packageCheckTime: Long = 0

    /** 内容提供者URI基础权限 */
    private const val AUTHORITY = "com.dorbebex.pictorial.wallpapereditor"

    /** Pictorial应用的基础URI */
    val BASE_URI: Uri = Uri.parse("content://${AUTHORITY}")

    /**
     * 获取明亮壁纸数据
     * 通过ContentResolver从Pictorial应用获取明亮模式下的壁纸数据列表
     *
     * @return List<String> 明亮壁纸数据列表，如果获取失败或应用未安装则返回空列表
     */
    fun getBrightPictorialData(): List<String> {
        // If the app is not installed, the support check is skipped because of short-circuit
        // evaluation.
        if (!isPictorialAppInstalled()||!MagzineStringUtils.isSupportCarouselSetting()) {
            LogUtil.info(TAG, "Pictorial app is not installed, skip getBrightPictorialData")
            return emptyList()
        }

        return try {
            // The arg and extras are null, so the provider is selected only by URI and method
            // name; both constants are declared at the end of this object.
            val resultBundle = ThemeManagerApp.app.contentResolver.call(
                BASE_URI,
                METHOD_GET_BRIGHT_PICTORIAL_DATA,
                null,
                null
            )

            if (resultBundle == null) {
                LogUtil.warn(TAG, "getBrightPictorialData resultBundle is null")
                return emptyList()
            }

            // A bundle without this key yields an empty list rather than null.
            val brightPictorialData = resultBundle.getStringArrayList(KEY_BRIGHT_PICTORIAL_DATA) ?: emptyList()
            LogUtil.info(TAG, "getBrightPictorialData brightPictorialData size: ${brightPictorialData.size}")
            brightPictorialData
        } catch (e: SecurityException) {
            LogUtil.warn(TAG, "No permission to access bright pictorial data: ${e.message}")
            emptyList()
        } catch (e: Exception) {
            LogUtil.error(TAG, "Error fetching bright pictorial data: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 检查Pictorial应用是否已安装
     *
     * @param context 应用上下文，如果为null则使用默认上下文
     * @return 如果Pictorial应用已安装返回true，否则返回false
     */
    fun isPictorialAppInstalled(context: Context? = null): Boolean {
        // A null argument falls back to the application context; the context is only used when the
        // cache is refreshed.
        val context = context ?: ThemeManagerApp.app
        val currentTime = System.currentTimeMillis()

        // A refresh happens when the cache is empty or stale: with the last check at 10000, a call
        // at 14999 reuses the cache and a call at 15000 queries again.
        if (isPictorialAppInstalledCache == null || currentTime - packageCheckTime >= CACHE_DURATION_MS) {
            val isInstalled = try {
                // getPackageInfo throws for an absent package, which lands in the catch; that
                // false is cached too, so an install is noticed only after the cache expires.
                val packageInfo = context.packageManager.getPackageInfo(PICTORIAL_PACKAGE_NAME_HN, 0)
                packageInfo != null
            } catch (e: Exception) {
                ComponentAdapter.logErrorConcat("Error checking pictorial app: ", e.message, TAG, e)
                false
            }
            isPictorialAppInstalledCache = isInstalled
            packageCheckTime = currentTime
            return isInstalled
        }

        return isPictorialAppInstalledCache ?: false
    }

    /** 获取明亮壁纸的方法名 */
    private const val METHOD_GET_BRIGHT_PICTORIAL_DATA: String = "getBrightPictorialData"

    /** 明亮壁纸数据的Bundle键 */
    private const val KEY_BRIGHT_PICTORIAL_DATA: String = "bright_data"
}
