/*
 * Adapts the bridge's elementDestroy to an (Int) function value, forwarding its argument
 * unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementDestroy(private val bridge: GdxJsNative) : (Int) -> Unit {
    override fun invoke(arg1: Int) {
        bridge.elementDestroy(arg1)
    }
}
