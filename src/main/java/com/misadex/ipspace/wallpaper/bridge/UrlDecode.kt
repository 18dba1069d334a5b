/*
 * Exposes the bridge's urlDecode as a (String, String) -> String function, passing both Strings in
 * order and returning the bridge's String.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class UrlDecode(private val bridge: GdxJsNative): (String, String) -> String {
    override fun invoke(arg1: String, arg2: String): String {
        return bridge.urlDecode(arg1, arg2)
    }
}
