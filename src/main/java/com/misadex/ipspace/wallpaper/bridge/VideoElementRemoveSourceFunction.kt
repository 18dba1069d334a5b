/*
 * Wraps GdxJsNative.videoElementRemoveSource as a function value that passes an element id and a
 * path string through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementRemoveSourceFunction(private val receiver: GdxJsNative) : (Int, String) -> Unit {
    override fun invoke(id: Int, path: String) = receiver.videoElementRemoveSource(id, path)
}
