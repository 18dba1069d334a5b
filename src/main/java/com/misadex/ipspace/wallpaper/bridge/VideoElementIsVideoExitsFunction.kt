/*
 * Wraps GdxJsNative.videoElementIsVideoExits as a function value that checks an id and path and
 * returns the receiver's Boolean.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementIsVideoExitsFunction(private val receiver: GdxJsNative) : (Int, String) -> Boolean {
    override fun invoke(id: Int, path: String): Boolean = receiver.videoElementIsVideoExits(id, path)
}
