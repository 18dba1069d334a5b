/*
 * Wraps GdxJsNative.saveVideoInfo as a function value that takes an id and an info string.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class SaveVideoInfoFunction(private val receiver: GdxJsNative) : (Int, String) -> Unit {
    override fun invoke(id: Int, info: String) = receiver.saveVideoInfo(id, info)
}
