/*
 * Wraps GdxJsNative.removeVideoSourceByPreloadIdx as a function value that passes an Int id and a
 * path string through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class RemoveVideoSourceByPreloadIdxFunction(private val receiver: GdxJsNative) : (Int, String) -> Unit {
    override fun invoke(id: Int, path: String) = receiver.removeVideoSourceByPreloadIdx(id, path)
}
