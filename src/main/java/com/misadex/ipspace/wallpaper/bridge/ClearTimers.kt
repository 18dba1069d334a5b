/*
 * Wraps the bridge's clearTimers as a no-argument function value that can be handed around and
 * invoked later.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ClearTimers(private val bridge: GdxJsNative) : () -> Unit {
    override fun invoke() {
        bridge.clearTimers()
    }
}
