/*
 * Wraps the bridge's elementShow as an (Int, Int) function, forwarding both arguments in order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementShow(private val bridge: GdxJsNative) : (Int, Int) -> Unit {
    override fun invoke(arg1: Int, arg2: Int) {
        bridge.elementShow(arg1, arg2)
    }
}
