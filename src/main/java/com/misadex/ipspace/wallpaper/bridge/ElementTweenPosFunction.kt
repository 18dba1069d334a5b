/*
 * Wraps GdxJsNative.elementTweenPos as a function value. The ease argument may be null, while the
 * tag must not be.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementTweenPosFunction(private val receiver: GdxJsNative) : (Int, Double, Double, Int, String?, String) -> Unit {
    override fun invoke(id: Int, x: Double, y: Double, duration: Int, ease: String?, tag: String) =
        receiver.elementTweenPos(id, x, y, duration, ease, tag)
}
