/*
 * Wraps GdxJsNative.fetchVideoInfo as a function value that passes an id and a Boolean flag
 * through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class FetchVideoInfoFunction(private val receiver: GdxJsNative) : (Int, Boolean) -> Unit {
    override fun invoke(id: Int, flag: Boolean) = receiver.fetchVideoInfo(id, flag)
}
