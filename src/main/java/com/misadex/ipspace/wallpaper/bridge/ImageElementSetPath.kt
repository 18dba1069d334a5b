/*
 * Wraps the bridge's imageElementSetPath as an (Int, String) function, passing both arguments in
 * order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ImageElementSetPath(private val bridge: GdxJsNative) : (Int, String) -> Unit {
    override fun invoke(arg1: Int, arg2: String) {
        bridge.imageElementSetPath(arg1, arg2)
    }
}
