package com.wx.desktop.bathmos.data.cache

/**
 * File extensions of the web resources that may be served from the cache: the global list, plus
 * what this config adds, less what it removes.
 */
class CacheExtensionConfig {
    private val added = mutableSetOf<String>()
    private val removed = mutableSetOf<String>()

    fun addExtension(extension: String): CacheExtensionConfig = apply {
        added += extension.lowercase()
        removed -= extension.lowercase()
    }

    fun removeExtension(extension: String): CacheExtensionConfig = apply {
        removed += extension.lowercase()
        added -= extension.lowercase()
    }

    fun canCache(extension: String): Boolean {
        val ext = extension.lowercase()
        return ext !in removed && (ext in added || ext in globalExtensions)
    }

    companion object {
        private val globalExtensions = mutableSetOf(
            "html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "ttf", "woff", "woff2"
        )

        @JvmStatic
        fun removeGlobalExtension(extension: String) {
            globalExtensions -= extension.lowercase()
        }
    }
}
