/*
 * Wraps the bridge's elementSetPosition as an (Int, Double, Double) function, passing its
 * arguments through in order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementSetPosition(private val bridge: GdxJsNative) : (Int, Double, Double) -> Unit {
    override fun invoke(arg1: Int, arg2: Double, arg3: Double) {
        bridge.elementSetPosition(arg1, arg2, arg3)
    }
}
