/*
 * Wraps the bridge's createTextElement as an eight-argument function, passing a String, an Int,
 * three Doubles and three Ints in order and returning the bridge's Int unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateTextElement(private val bridge: GdxJsNative) : (String, Int, Double, Double, Double, Int, Int, Int) -> Int {
    override fun invoke(arg1: String, arg2: Int, arg3: Double, arg4: Double, arg5: Double, arg6: Int, arg7: Int, arg8: Int): Int {
        return bridge.createTextElement(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8)
    }
}
