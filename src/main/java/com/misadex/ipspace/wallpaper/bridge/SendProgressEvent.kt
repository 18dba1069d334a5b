/*
 * Wraps the bridge's sendProgressEvent as a (String, String) function, passing both Strings
 * through in their given order.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class SendProgressEvent(private val bridge: GdxJsNative) : (String, String) -> Unit {
    override fun invoke(arg1: String, arg2: String) {
        bridge.sendProgressEvent(arg1, arg2)
    }
}
