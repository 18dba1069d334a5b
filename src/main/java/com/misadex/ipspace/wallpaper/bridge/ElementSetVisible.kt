/*
 * Exposes the bridge's elementSetVisible as an (Int, Boolean) function value, passing both
 * arguments through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementSetVisible(private val bridge: GdxJsNative) : (Int, Boolean) -> Unit {
    override fun invoke(arg1: Int, arg2: Boolean) {
        bridge.elementSetVisible(arg1, arg2)
    }
}
