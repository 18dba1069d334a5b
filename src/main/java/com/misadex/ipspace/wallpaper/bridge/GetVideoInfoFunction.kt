/*
 * Wraps GdxJsNative.getVideoInfo as a function value that maps an id to the receiver's String.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class GetVideoInfoFunction(private val receiver: GdxJsNative) : (Int) -> String {
    override fun invoke(id: Int): String = receiver.getVideoInfo(id)
}
