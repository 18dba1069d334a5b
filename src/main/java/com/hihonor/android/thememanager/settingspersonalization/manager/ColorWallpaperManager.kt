/*
 * Recognises the one deeplink form that opens color wallpaper editing, and asks the installed
 * wallpaper editor whether it advertises that ability. The Uri overload does the matching: it
 * compares scheme and host ignoring case, then requires five query parameters to equal fixed
 * values exactly. The String overload only rejects blank input and parses the text before
 * delegating to the Uri overload. The support check reads a boolean from the editor package's
 * manifest meta-data through the app's PackageManager. Both checks keep no state, can be called in
 * any order, and return false instead of throwing.
 */
package com.hihonor.android.thememanager.settingspersonalization.manager

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BaseBundle
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 *
 * 动态壁纸工具类
 *
 */
object ColorWallpaperManager {

    private const val TAG = "ColorWallpaperManager_TAG"

    /** 外跳动态壁纸 scheme */
    private const val EXTERNAL_URI_SCHEME_COLOR_WALLPAPER: String = "wallpaper"

    /**外跳动态壁纸 host.*/
    @JvmField
    val EXTERNAL_URI_HOST_COLOR_WALLPAPER: String = ThemeHelper.getString(R.string.external_uri_host_color_wallpaper)

    /** 判断是否是动态壁纸深链参数--- 入参：source */
    private const val PARAM_SOURCE_KEY: String = "source"

    /** 判断是否是动态壁纸深链参数--- 入参：source 对应的值 */
    private const val PARAM_SOURCE_VALUE: String = "deeplink"

    /** 判断是否是动态壁纸深链参数--- 入参：show_picker */
    private const val PARAM_SHOW_PICKER_KEY: String = "show_picker"

    /** 判断是否是动态壁纸深链参数--- 入参：show_picker 对应的值 */
    private const val PARAM_SHOW_PICKER_VALUE: String = "true"

    /** 判断是否是动态壁纸深链参数--- 入参：enter_type */
    private const val PARAM_ENTER_TYPE_KEY: String = "enter_type"

    /** 判断是否是动态壁纸深链参数--- 入参：enter_type 对应的值 */
    private const val PARAM_ENTER_TYPE_VALUE: String = "4"

    /** 判断是否是动态壁纸深链参数--- 入参：dest */
    private const val PARAM_ENTER_DEST_KEY: String = "dest"

    /** 判断是否是动态壁纸深链参数--- 入参：dest 对应的值 */
    private const val PARAM_ENTER_DEST_VALUE: String = "lockscreen"

    /** 判断是否是动态壁纸深链参数--- 入参：action */
    private const val PARAM_ENTER_ACTION_KEY: String = "action"

    /** 判断是否是动态壁纸深链参数--- 入参：action 对应的值 */
    private const val PARAM_ENTER_ACTION_VALUE: String = "edit_color_wallpaper"

    /** 判断壁纸编辑器是否支持动态壁纸的meta-data key */
    private const val SUPPORT_COLOR_WALLPAPER_KEY: String = "support_deeplink_color_wallpaper"

    /**
     * Package queried by isSupportColorWallpaper; if it is not installed, the support check
     * reports false.
     */
    private const val HN_WALLPAPER_EDITOR_PKG: String = "com.hihonor.wallpapereditor"

    /**
     * 是否是动态壁纸深链
     *
     * @param uri 外跳链接
     */
    fun isColorWallpaperDeeplink(uri: Uri?): Boolean {
        // A null uri is rejected before the try, so only parsing and lookup failures reach the
        // catch.
        if (uri == null) return false
        try {
            // A missing scheme becomes an empty string, which never equals the expected scheme, so
            // such URIs fall through to false.
            val scheme: String = uri.scheme ?: ""
            if (scheme.equals(EXTERNAL_URI_SCHEME_COLOR_WALLPAPER, ignoreCase = true)) {
                val host = uri.host
                // Scheme and host are compared ignoring case, but the query keys and values below
                // are matched case-sensitively.
                if (host != null && host.equals(EXTERNAL_URI_HOST_COLOR_WALLPAPER, ignoreCase = true)) {
                    // getQueryParameter returns the first value for a key and null when the key is
                    // absent, so a repeated key counts only its first occurrence and a missing key
                    // fails the match.
                    val sourceVal = uri.getQueryParameter(PARAM_SOURCE_KEY)
                    val showPickerVal = uri.getQueryParameter(PARAM_SHOW_PICKER_KEY)
                    val enterTypeVal = uri.getQueryParameter(PARAM_ENTER_TYPE_KEY)
                    val enterDestVal = uri.getQueryParameter(PARAM_ENTER_DEST_KEY)
                    val enterActionVal = uri.getQueryParameter(PARAM_ENTER_ACTION_KEY)
                    if (PARAM_SOURCE_VALUE == sourceVal &&
                        PARAM_SHOW_PICKER_VALUE == showPickerVal &&
                        PARAM_ENTER_TYPE_VALUE == enterTypeVal &&
                        PARAM_ENTER_DEST_VALUE == enterDestVal &&
                        PARAM_ENTER_ACTION_VALUE == enterActionVal) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and treated as not a deeplink.
            ErrorLogger.log("isColorWallpaperDeeplink exception: ", e.message, TAG)
        }

        return false
    }

    /**
     * 是否是动态壁纸深链
     *
     * @param url 外跳链接
     */
    fun isColorWallpaperDeeplink(url: String?): Boolean {
        // Null, empty or whitespace-only input returns false without parsing; otherwise the parsed
        // Uri goes through the full check.
        return if (!url.isNullOrBlank()) isColorWallpaperDeeplink(Uri.parse(url))
        else false
    }

    /**
     *
     * 壁纸编辑器应用是否支持动态壁纸：
     * meta-data添加支持能力的key且值为true表示支持
     * meta-data添加支持能力的key但是值为false或者没有配置该key表示不支持
     *
     */
    fun isSupportColorWallpaper(): Boolean {
        // Stays false unless the meta-data lookup succeeds, so every failure path returns false.
        var supportAbility = false
        try {
            // GET_META_DATA is needed, because without it ApplicationInfo.metaData is not filled
            // in and the check would report false.
            val appInfo: ApplicationInfo = ThemeManagerApp.getApp().packageManager.getApplicationInfo(
                HN_WALLPAPER_EDITOR_PKG,
                PackageManager.GET_META_DATA
            )
            val metaData: BaseBundle? = appInfo.metaData
            // A missing bundle, a missing key, or a key whose value is not a boolean all give the
            // default false.
            supportAbility = metaData?.getBoolean(SUPPORT_COLOR_WALLPAPER_KEY, false) ?: false
            LogUtil2.info(TAG, "isSupportColorWallpaper supportAbility: $supportAbility")
        } catch (e: PackageManager.NameNotFoundException) {
            // An uninstalled editor is an expected case, so it is logged separately from other
            // failures.
            ErrorLogger.log("isSupportColorWallpaper: wallpaper editor app not found, ", e.message, TAG)
        } catch (e: Exception) {
            ErrorLogger.log("isSupportColorWallpaper exception: ", LogUtil2.printException(e), TAG)
        }
        return supportAbility
    }
}
