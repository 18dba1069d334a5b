/*
 * Exposes the bridge's elementPlayAnimation as an (Int, String, Boolean) function value,
 * forwarding all three arguments in the same order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementPlayAnimation(private val bridge: GdxJsNative) : (Int, String, Boolean) -> Unit {
    override fun invoke(arg1: Int, arg2: String, arg3: Boolean) {
        bridge.elementPlayAnimation(arg1, arg2, arg3)
    }
}
