/*
 * Holds shared constants for wallpapers. These cover screen type tags, the relative directories
 * and info file name for category wallpaper configuration, key names for category entries, two
 * preset wallpaper path roots, and three flags that tell apart where a preset wallpaper sits.
 */
package com.hihonor.android.thememanager.systemsetting

object WallpaperConstant {
    //定义屏幕类型
    const val SCREEN_TYPE_EXTERNAL = "external"
    const val SCREEN_TYPE_INTERNAL = "internal"

    //定义分类壁纸配置文件信息
    const val XML_RELATIVE_DIR = "theme_resources/category_wallpaper"
    const val XML_RELATIVE_DIR_EXT = "theme_resources/category_wallpaper_ext"
    const val CATEGORY_TYPE = "type"
    const val CATEGORY_RESID = "id"
    const val CATEGORY_TITLE = "title"
    const val CATEGORY_DIR_NAME = "dir-name"
    const val CATEGORY_ORDER = "order"
    /**
     * This has the same value as XML_RELATIVE_DIR, and the _EXT pair also match. They are separate
     * constants, so editing one leaves the other unchanged.
     */
    const val CATEGORY_WALLPAPER_RELATIVE_DIR = "theme_resources/category_wallpaper"
    const val CATEGORY_WALLPAPER_RELATIVE_DIR_EXT = "theme_resources/category_wallpaper_ext"
    const val CATEGORY_WALLPAPER_INFO_XML = "category_wallpaper_info.xml"

    //预置壁纸
    const val PRESET_WALLPAPER = "preset_wallpaper"

    //缩略图
    const val THUMBNAIL_WALLPAPER = "thumbnail"

    //预置壁纸路径
    const val PRESET_WALLPAPER_DIR_PATH_CN = "/product_h/region_comm/china/themes/"
    const val PRESET_WALLPAPER_DIR_PATH_OVERSEA = "/product_h/region_comm/oversea/themes/"

    /**
     * 非预置主题的预置壁纸Flag
     */
    const val FLAG_WALLPAPER_IN_PRESET_THEME = 1

    /**
     * 预置主题中壁纸Flag
     */
    const val FLAG_WALLPAPER_IN_PRESET_DIR = 2

    /**
     * 预置壁纸转换为自定义主题Flag
     */
    const val FLAG_WALLPAPER_IN_PRESET_CUSTOM_THEME = 3

    const val TEXT_LENGTH = 5000
}
