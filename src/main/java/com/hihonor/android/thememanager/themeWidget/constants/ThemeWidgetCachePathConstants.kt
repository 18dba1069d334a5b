/*
 * Directory segment names for the widget image cache; both preview names hold the same segment
 * "preview", so they only differ when joined under different parents.
 */
package com.hihonor.android.thememanager.themeWidget.constants

/**
 * 卡片 图片缓存资源路径
 */
class ThemeWidgetCachePathConstants {
    companion object {
        /**
         * base缓存路径
         */
        const val PATH_WIDGET_INFO_BASE = "theme-widget"

        /**
         * 主题桌面小部件的预览图片缓存路径
         */
        const val PATH_WIDGET_PREVIEW = "preview"

        /**
         * 主题的预览图片缓存路径
         */
        const val PATH_THEME_PREVIEW = "preview"
    }
}
