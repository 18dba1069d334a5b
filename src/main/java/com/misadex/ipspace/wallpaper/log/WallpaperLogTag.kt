/*
 * Builds log tags by adding the runtime's short tag in brackets, so base "Engine" with source
 * "lockscreen" gives "Engine[S]".
 */
package com.misadex.ipspace.wallpaper.log

object WallpaperLogTag {
    fun withRuntime(baseTag: String, runtime: WallpaperRuntimeKind): String {
        return "$baseTag[${runtime.shortTag}]"
    }

    fun withSource(baseTag: String, logSource: String): String {
        return withRuntime(baseTag, WallpaperRuntimeKind.from(logSource))
    }
}
