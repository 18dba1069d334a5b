/*
 * Declares string constants that name business request kinds, such as pre-online, NFC and custom
 * themes, URL image download, lock screen, slot-data queries, plugin flow and gallery wallpaper.
 */
package com.hihonor.android.thememanager.support.server

/**
 * 业务常量类
 */
object BusinessConstants {

    const val THEME_FOR_PRE_ONLINE = "preOnlineTheme"

    const val THEME_FOR_NFC = "nfcTheme"

    const val THEME_FOR_MAGIC_CUSTOM = "magicCustomTheme"

    const val THEME_COLLECTION_RES_FOR_MAGIC_CUSTOM = "collectionResForMagicCustom"

    /**
     * 通过URL下载图片资源
     */
    const val DOWNLOAD_URL_IMAGE = "downloadImageByUrl"

    const val MAGIC_LOCK_SCREEN = "magicLockScreen"

    const val QUERY_SLOT_DATA = "querySlotData"

    const val QUERY_SLOT_DATA_WITH_LOADS = "querySlotDataWithLoads"

    const val THEME_PLUGINS_FLOW = "pluginsThemeFlow"

    const val WALLPAPER_FOR_GALLERY = "galleryWallpaper"
}
