/*
 * Wraps GdxJsNative.elementTweenScale as a function value that takes an id, x and y targets, a
 * duration and an optional ease.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementTweenScaleFunction(private val receiver: GdxJsNative) : (Int, Double, Double, Int, String?) -> Unit {
    override fun invoke(id: Int, x: Double, y: Double, duration: Int, ease: String?) =
        receiver.elementTweenScale(id, x, y, duration, ease)
}
