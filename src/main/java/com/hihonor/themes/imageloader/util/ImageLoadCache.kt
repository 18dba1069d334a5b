package com.hihonor.themes.imageloader.util

import kotlin.math.roundToInt

object ImageLoadCache {
    /**
     * Cache directory name.
     */
    const val DISK_CACHE_NAME: String = "image_manager_disk_cache"

    /**
     * Percent of memory to use for the theme memory cache.
     */
    const val THEME_MEMORY_SIZE_PERCENT: Float = 0.15f

    /**
     * Theme cache size:500mb
     */
    const val THEME_CACHE_SIZE_IN_BYTES: Int = 500 * 1000 * 1000

    /**
     * Minimum percent of memory to use for cache:1%
     */
    const val MIN_CATCH_PERCENT: Float = 0.01f

    /**
     * Maximum percent of memory to use for cache:80%
     */
    const val MAX_CATCH_PERCENT: Float = 0.8f

    /**
     * Get the given percent of the maximum memory of the application
     */
    fun getMemCacheSize(percent: Float): Int =
        if (percent < MIN_CATCH_PERCENT || percent > MAX_CATCH_PERCENT) {
            // Both bounds are inclusive, so 0.01 and 0.8 pass. For example, 0.15 with a
            // 268435456-byte heap gives about 40265318 bytes.
            throw IllegalArgumentException(
                "setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)"
            )
        } else {
            (percent * Runtime.getRuntime().maxMemory()).roundToInt()
        }
}
