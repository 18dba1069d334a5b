package com.hihonor.android.thememanager.support.server

/**
 * 默认值的常量。
 *
 */
object DefaultValueConstants {
    /**
     * 默认的下载渠道名称
     */
    const val DOWNLOAD_KEY_DEFAULT = "default"

    /**
     * 解包出来的主题路径
     */
    const val THEME_UNZIP_PATH_DEFAULT = "theme_wallpaper_path"
    /**
     * 主题包路径
     */
    const val THEME_PACKAGE_PATH = "theme_package_path"

    /**
     * page num 默认值
     */
    const val PAGE_NUM = 1

    /**
     * page size 默认值
     */
    const val PAGE_SIZE = 30

    /**
     * cursor 的起始值
     */
    const val START_CURSOR = 0
}
