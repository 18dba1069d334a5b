/*
 * Adapts the bridge's removeTimer to an (Int) function value, forwarding its argument unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class RemoveTimer(private val bridge: GdxJsNative) : (Int) -> Unit {
    override fun invoke(arg1: Int) {
        bridge.removeTimer(arg1)
    }
}
