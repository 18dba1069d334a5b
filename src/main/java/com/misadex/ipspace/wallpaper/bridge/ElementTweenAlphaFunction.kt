/*
 * Wraps GdxJsNative.elementTweenAlpha as a function value that takes an id, a from and to alpha, a
 * duration and an ease.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementTweenAlphaFunction(private val receiver: GdxJsNative) : (Int, Double, Double, Int, String) -> Unit {
    override fun invoke(id: Int, from: Double, to: Double, duration: Int, ease: String) =
        receiver.elementTweenAlpha(id, from, to, duration, ease)
}
