/*
 * Exposes the bridge's rectElementSetColor as a five-argument function value, forwarding the Int
 * and the four Doubles in the same order without conversion.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class RectElementSetColor(private val bridge: GdxJsNative) : (Int, Double, Double, Double, Double) -> Unit {
    override fun invoke(arg1: Int, arg2: Double, arg3: Double, arg4: Double, arg5: Double) {
        bridge.rectElementSetColor(arg1, arg2, arg3, arg4, arg5)
    }
}
