/*
 * Exposes the bridge's setSceneEmpty as a (Boolean) function value, forwarding the flag unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class SetSceneEmpty(private val bridge: GdxJsNative) : (Boolean) -> Unit {
    override fun invoke(arg1: Boolean) {
        bridge.setSceneEmpty(arg1)
    }
}
