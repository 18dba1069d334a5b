/*
 * Decides whether a theme's super wallpaper can be played on this device and whether the mirror
 * and scroll end unlock features are on. Each check combines the fold state from DeviceBox, the
 * IS_MAGIC_8_0 flag, a stored preference and a capability query to WallpaperCapabilityManager.
 * Themes that name their own service are checked by resolving that service, not by the codec and
 * AOD rules.
 */
package com.hihonor.android.thememanager.theme.superwallpaper

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import unnamed.PreferenceUtils
import unnamed.XmlParser

/**
 * The SUPPORT_* constants are distinct powers of two, so several can be OR-ed into one mask and
 * each is tested with a bitwise AND.
 */
object SuperWallpaperUtils {
    /**
     * support widget
     */
    const val SUPPORT_WIDGET: Int = 0x00000001

    /**
     * support mirror end unlock
     */
    const val SUPPORT_MIRROR_END_UNLOCK: Int = 0x00000002

    /**
     * support pad super wallpaper
     */
    const val SUPPORT_PAD_SUPER_UNLOCK: Int = 0x00000004

    /**
     * support magic unlock
     */
    const val SUPPORT_MAGIC_UNLOCK: Int = 0x00000008

    /**
     * support live unlock
     */
    const val SUPPORT_LIVE_UNLOCK: Int = 0x00000010

    /**
     * support cube
     */
    const val SUPPORT_CUBE: Int = 0x00000020

    /**
     * support icon
     */
    const val SUPPORT_ICON: Int = 0x00000040

    /**
     * support aod
     */
    const val SUPPORT_AOD: Int = 0x00000080

    /**
     * support live wallpaper
     */
    const val SUPPORT_LIVE_WALLPAPER: Int = 0x00000100

    /**
     * support LiveDesk
     */
    const val SUPPORT_LIVE_DESK: Int = 0x00000200

    /**
     * support chrarging
     */
    const val SUPPORT_CHARGING: Int = 0x00000400

    /**
     * support fingerprint
     */
    const val SUPPORT_FINGERPRINT: Int = 0x00000800

    /**
     * support notification
     */
    const val SUPPORT_NOTIFICATION: Int = 0x00001000

    /**
     * support status bar
     */
    const val SUPPORT_STATUS_BAR: Int = 0x00002000

    /**
     * support gesture
     */
    const val SUPPORT_GESTURE: Int = 0x00004000

    /**
     * support new control
     */
    const val SUPPORT_NEW_CONTROL: Int = 0x00008000

    /**
     * support theme size limit
     */
    const val SUPPORT_THEME_SIZE_LIMIT: Int = 0x00010000

    /**
     * Default source size, 1080 wide by 1920 high, used as the video size for capability queries.
     */
    private const val DEFAULT_SOURCE_WIDTH = 1080

    private const val DEFAULT_SOURCE_HEIGHT = 1920

    /**
     * 检查设备是否支持播放超级壁纸
     */
    private fun deviceSupportSuperWallpaper(isFoldable: Boolean): Boolean {
        // The foldable branch asks for FOLD_ONE_TAKE_WALLPAPER with DEFAULT_SOURCE_HEIGHT as both
        // width and height, 1920x1920; the other branch asks for SUPER_WALLPAPER at 1080x1920.
        return if (isFoldable) {
            WallpaperCapabilityManager.isWallpaperTypeSupported(
                ThemeManagerApp.getApp(),
                WallpaperCapabilityManager.WallpaperType.FOLD_ONE_TAKE_WALLPAPER,
                "video/avc",
                DEFAULT_SOURCE_HEIGHT,
                DEFAULT_SOURCE_HEIGHT
            )
        } else {
            WallpaperCapabilityManager.isWallpaperTypeSupported(
                ThemeManagerApp.getApp(),
                WallpaperCapabilityManager.WallpaperType.SUPER_WALLPAPER,
                "video/avc",
                DEFAULT_SOURCE_WIDTH,
                DEFAULT_SOURCE_HEIGHT,
            )
        }
    }

    /**
     * 判断一个路径中是否包含过滤的字段
     *
     * @param path 路径名
     * @param filterStr 过滤字段
     * @return 若包含过滤字段，则返回true，否则返回false
     */
    fun keyWordFilter(path: String, filterStr: String): Boolean {
        if (TextUtils.isEmpty(path)) return false
        // Only the last path segment is searched: "themes/wall_live.mp4" with "live" gives true,
        // while "live.mp4" gives false because it has no "/".
        val prevIndex = path.lastIndexOf("/")
        if (prevIndex == -1) return false
        val name = path.substring(prevIndex + 1)
        return name.contains(filterStr)
    }

    /**
     * 判断主题内是否包含无法使用的超级壁纸，如果包含，提示用户无法使用
     *
     * @param zipFile 主题资源包
     * @param entryName 资源包内的条目名
     * @return true表示包含无法使用的超级壁纸，需要提示；否则返回false
     */
    fun needNoticeSuperWallpaper(zipFile: String?, entryName: String?): Boolean {
        if (zipFile.isNullOrEmpty() || entryName.isNullOrEmpty()) return false
        val superWallpaperInfo: XmlParser.LivewallpaperInfo? =
            XmlParser.getSuperWallpaperInfoFromZip(zipFile, entryName)
        val className: String?
        val packageName: String?
        var canUseWallpaper = false
        var isSpecialWallpaper = false
        // A missing info leaves canUseWallpaper false, so an unreadable entry never triggers a
        // notice.
        if (superWallpaperInfo != null) {
            className = superWallpaperInfo.getmClassName()
            packageName = superWallpaperInfo.getmPackageName()
            // A wallpaper is special when it names a class other than the two built-in services;
            // such a wallpaper is checked by resolving its own service, not by device capability.
            isSpecialWallpaper = !className.isNullOrEmpty() && !TextUtils.equals(
                className,
                FoldCheckUtils.SUPER_WALLPAPER_SERVICE_NAME) && !TextUtils.equals(
                    className,
                    FoldCheckUtils.FOLD_ONE_TAKE_WALLPAPER_SERVICE_NAME
            )
            canUseWallpaper = !(packageName.isNullOrEmpty() || className.isNullOrEmpty())
        } else {
            packageName = null
            className = null
        }
        // True only when the entry names both a package and a class and the matching check says
        // unsupported. For example, a special class whose service is not installed gives true, and
        // a built-in class on a capable device gives false.
        return canUseWallpaper && !(if (isSpecialWallpaper && !packageName.isNullOrEmpty() &&
                !className.isNullOrEmpty()) {
            FoldCheckUtils.isSpecialDynamicWallpaperServiceSupported(
                ThemeManagerApp.getApp(), packageName, className)
        } else {
            deviceSupportSuperWallpaper(DeviceBox.isFoldable())
        })
    }

    /**
     * 是否支持镜像末锁
     */
    fun supportMirrorEndUnlock(): Boolean {
        // Because && short-circuits, the capability query, which enumerates codecs on each call,
        // runs only after the fold state, version flag and preference (default true) all pass.
        return !DeviceBox.isFoldable() && ThemeConstants.IS_MAGIC_8_0 && PreferenceUtils.getBoolean(
            "support_mirror_end_unlock", true) && deviceSupportSuperWallpaper(false)
    }

    /**
     * 是否支持滚轮末锁
     */
    fun supportSuperUnlock(): Boolean {
        // Mirror of supportMirrorEndUnlock for foldable devices, using the fold one take
        // capability query and its own preference key.
        return DeviceBox.isFoldable() && ThemeConstants.IS_MAGIC_8_0 && PreferenceUtils.getBoolean(
            "support_super_unlock", true) && deviceSupportSuperWallpaper(true)
    }
}
