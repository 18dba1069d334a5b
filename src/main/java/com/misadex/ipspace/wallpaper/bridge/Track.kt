/*
 * Adapts the bridge's track method to a (String) function value, passing its argument through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class Track(private val bridge: GdxJsNative) : (String)->Unit {

    override fun invoke(arg1: String) {
        bridge.track(arg1)
    }
}
