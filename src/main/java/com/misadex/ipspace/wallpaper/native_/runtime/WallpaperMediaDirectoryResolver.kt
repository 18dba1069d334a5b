/*
 * Resolves the wallpaper media root for a role. The host provider installed through setProvider is
 * tried first. Otherwise the path falls back to the app's external files directory. Every returned
 * path ends with exactly one separator.
 */
package com.misadex.ipspace.wallpaper.native_.runtime

import android.content.Context
import java.io.File

/**
 * 壁纸媒体根目录解析器。
 *
 * 是否提供自定义目录由宿主解析器决定，缺失时再回退到默认目录约定。
 */
object WallpaperMediaDirectoryResolver {

    /**
     * Volatile so that a provider set on one thread is seen by resolver calls on other threads.
     */
    @Volatile
    private var provider: WallpaperMediaDirectoryProvider? = null

    // 去掉末尾的分隔符后统一补一个分隔符
    private fun normalizeDirectory(directory: String): String =
        directory.trimEnd(File.separatorChar) + File.separator

    /**
     * Returns null only when there is no custom directory and getExternalFilesDir is unavailable.
     */
    fun resolveWallpaperDirectory(context: Context, roleId: Int): String? {
        val customDirectory = provider?.provideWallpaperDirectory(context, roleId)?.let(::normalizeDirectory)
        if (!customDirectory.isNullOrEmpty()) {
            return customDirectory
        }

        val externalFilesDir = context.getExternalFilesDir(null) ?: return null
        // For example, an external dir of /x and roleId 7 give "/x/7/wallpaper/".
        return normalizeDirectory("${externalFilesDir.absolutePath}/$roleId/wallpaper/")
    }

    fun setProvider(provider: WallpaperMediaDirectoryProvider?) {
        this.provider = provider
    }
}
