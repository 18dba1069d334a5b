/*
 * Expands an image name into lookup candidates: blank input gives none, a name with an extension
 * stays alone, and a bare name comes first, followed by itself with each common suffix.
 */
package com.wx.desktop.bathmos.js

/**
 * 相册图片查找辅助类。
 *
 * imageName 可带后缀可不带，
 * 统一生成“原始名 / 常见后缀名”的候选列表。
 */
object AlbumImageLookupHelper {
    private val commonImageExtensions = listOf(
        ".png", ".jpg", ".jpeg", ".webp"
    )

    private fun hasExtension(imageName: String): Boolean {
        val dotIndex = imageName.lastIndexOf('.')
        // A leading or trailing dot does not count as an extension, so "photo." yields "photo.",
        // "photo..png" and so on.
        return dotIndex in 1 until imageName.length - 1
    }

    private fun normalizeImageName(rawImageName: String): String? {
        val imageName = rawImageName.trim()
        return imageName.ifEmpty { null }
    }

    fun buildCandidateImageNames(rawImageName: String): List<String> {
        val imageName = normalizeImageName(rawImageName) ?: return emptyList()
        if (hasExtension(imageName)) {
            return listOf(imageName)
        }
        return buildList {
            add(imageName)
            commonImageExtensions.forEach { ext ->
                add(imageName + ext)
            }
        }
    }
}
