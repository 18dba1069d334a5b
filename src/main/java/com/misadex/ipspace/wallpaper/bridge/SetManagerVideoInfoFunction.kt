/*
 * Wraps GdxJsNative.setManagerVideoInfo as a function value that passes a key string and an info
 * string through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class SetManagerVideoInfoFunction(private val receiver: GdxJsNative) : (String, String) -> Unit {
    override fun invoke(key: String, info: String) = receiver.setManagerVideoInfo(key, info)
}
