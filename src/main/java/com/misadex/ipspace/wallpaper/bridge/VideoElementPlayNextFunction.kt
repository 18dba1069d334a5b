/*
 * Wraps GdxJsNative.videoElementPlayNext as a function value that takes an id, a path and a flag,
 * and returns the receiver's Boolean.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementPlayNextFunction(private val receiver: GdxJsNative) : (Int, String, Boolean) -> Boolean {
    override fun invoke(id: Int, path: String, flag: Boolean): Boolean = receiver.videoElementPlayNext(id, path, flag)
}
