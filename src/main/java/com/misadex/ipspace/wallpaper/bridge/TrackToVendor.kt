/*
 * Wraps the bridge's trackToFeibao as a (String) function value, forwarding the String unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class TrackToVendor(private val bridge: GdxJsNative) : (String)->Unit {

    override fun invoke(arg1: String) {
        bridge.trackToFeibao(arg1)
    }
}
