/*
 * Adapts the bridge's getVideoElementPreloadListLength to an (Int) -> Int function value,
 * returning whatever Int the bridge gives.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class GetVideoElementPreloadListLength(private val bridge: GdxJsNative) : (Int) -> Int {

    override fun invoke(arg1: Int): Int {
        return bridge.getVideoElementPreloadListLength(arg1)
    }
}
