/*
 * Wraps GdxJsNative.videoElementGetPath as a function value that maps an id and an index to the
 * receiver's String.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementGetPathFunction(private val receiver: GdxJsNative) : (Int, Int) -> String {
    override fun invoke(id: Int, index: Int): String = receiver.videoElementGetPath(id, index)
}
