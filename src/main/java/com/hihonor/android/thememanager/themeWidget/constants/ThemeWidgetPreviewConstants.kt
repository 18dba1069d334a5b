/*
 * Candidate preview file names for a widget: the same cover_widget base name in JPEG, PNG and WebP
 * form.
 */
package com.hihonor.android.thememanager.themeWidget.constants

class ThemeWidgetPreviewConstants {
    companion object {
        /**
         * 预览图文件名列表
         */
        val PATH_PREVIEW_PATTERN_LIST = arrayListOf(
            "cover_widget.jpg",
            "cover_widget.png",
            "cover_widget.webp"
        )
    }
}
