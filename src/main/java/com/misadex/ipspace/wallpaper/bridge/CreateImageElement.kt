/*
 * Exposes the bridge's createImageElement as a five-argument function value, passing the String,
 * three Doubles and second String in order and returning the bridge's Int result untouched.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateImageElement(private val bridge: GdxJsNative) : (String, Double, Double, Double, String) -> Int {
    override fun invoke(arg1: String, arg2: Double, arg3: Double, arg4: Double, arg5: String): Int {
        return bridge.createImageElement(arg1, arg2, arg3, arg4, arg5)
    }
}
