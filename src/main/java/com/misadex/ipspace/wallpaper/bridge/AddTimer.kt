/*
 * Exposes the bridge's addTimer as an (Int, Double, Boolean) function, passing all three arguments
 * in order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class AddTimer(private val bridge: GdxJsNative) : (Int, Double, Boolean) -> Unit {
    override fun invoke(arg1: Int, arg2: Double, arg3: Boolean) {
        bridge.addTimer(arg1, arg2, arg3)
    }
}
