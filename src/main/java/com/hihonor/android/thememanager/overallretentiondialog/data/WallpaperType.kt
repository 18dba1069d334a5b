package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 资源的应用场景
 */
enum class WallpaperType{
    /**
     * Reordering these constants changes their ordinal values.
     */
    HOME,//桌面壁纸
    UNLOCK_STYLE,//设备解锁样式
    UNLOCK_STYLE_WALLPAPER,//设备解锁样式壁纸
    ALL//皆有
}
