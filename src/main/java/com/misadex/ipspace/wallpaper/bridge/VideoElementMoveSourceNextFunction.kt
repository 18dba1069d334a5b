/*
 * Wraps GdxJsNative.videoElementMoveSourceNext as a function value that takes an id, src and dst,
 * and returns the receiver's Boolean.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementMoveSourceNextFunction(private val receiver: GdxJsNative) : (Int, String, String) -> Boolean {
    override fun invoke(id: Int, src: String, dst: String): Boolean =
        receiver.videoElementMoveSourceNext(id, src, dst)
}
