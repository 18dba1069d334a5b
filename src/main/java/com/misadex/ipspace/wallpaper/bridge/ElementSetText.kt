/*
 * Adapts the bridge's elementSetText to an (Int, String, Boolean) function value, forwarding all
 * arguments in order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementSetText(private val bridge: GdxJsNative) : (Int, String, Boolean) -> Unit {
    override fun invoke(arg1: Int, arg2: String, arg3: Boolean) {
        bridge.elementSetText(arg1, arg2, arg3)
    }
}
