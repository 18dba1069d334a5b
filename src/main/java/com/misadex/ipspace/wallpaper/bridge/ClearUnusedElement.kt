/*
 * Adapts the bridge's clearUnusedElement to a String-taking function value, forwarding its one
 * argument unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ClearUnusedElement(private val bridge: GdxJsNative): (String) -> Unit {
    override fun invoke(arg1: String) {
        bridge.clearUnusedElement(arg1)
    }
}
