/*
 * Wraps GdxJsNative.download as a function value that takes url and path and returns the
 * receiver's Double.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class DownloadFunction(private val receiver: GdxJsNative) : (String, String) -> Double {
    override fun invoke(url: String, path: String): Double = receiver.download(url, path)
}
