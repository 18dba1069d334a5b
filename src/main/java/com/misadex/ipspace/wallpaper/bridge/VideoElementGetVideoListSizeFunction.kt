/*
 * Wraps GdxJsNative.videoElementGetVideoListSize as a function value that maps an element id to
 * the receiver's Int.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementGetVideoListSizeFunction(private val receiver: GdxJsNative) : (Int) -> Int {
    override fun invoke(id: Int): Int = receiver.videoElementGetVideoListSize(id)
}
