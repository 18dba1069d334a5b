/*
 * Adapts the bridge's createRectElement to a nine-argument function type, forwarding four Ints,
 * three Doubles and two Ints in the same order and handing back the Int the bridge returns without
 * any change.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateRectElement(private val bridge: GdxJsNative) : (Int, Int, Int, Int, Double, Double, Double, Int, Int) -> Int {
    override fun invoke(arg1: Int, arg2: Int, arg3: Int, arg4: Int, arg5: Double, arg6: Double, arg7: Double, arg8: Int, arg9: Int): Int  {
        return bridge.createRectElement(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9)
    }

}
