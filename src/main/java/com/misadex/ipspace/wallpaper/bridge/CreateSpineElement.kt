/*
 * Exposes the bridge's createSpineElement as a seven-argument function value, forwarding one
 * String, three Doubles and three Strings in order and returning the bridge's Int as is.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateSpineElement(private val bridge: GdxJsNative) : (String, Double, Double, Double, String, String, String) -> Int {
    override fun invoke(arg1: String, arg2: Double, arg3: Double, arg4: Double, arg5: String, arg6: String, arg7: String): Int {
        return bridge.createSpineElement(arg1, arg2, arg3, arg4, arg5, arg6, arg7)
    }
}
