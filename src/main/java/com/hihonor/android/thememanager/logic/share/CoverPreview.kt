/*
 * Pairs a cover string with a type flag that defaults to TYPE_DEFAULT.
 */
package com.hihonor.android.thememanager.logic.share

/**
 * 封面预览
 */
data class CoverPreview(
    val cover: String,
    val type: Int = TYPE_DEFAULT
) {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_LAND = 1
        const val TYPE_GIF = 2
    }
}
