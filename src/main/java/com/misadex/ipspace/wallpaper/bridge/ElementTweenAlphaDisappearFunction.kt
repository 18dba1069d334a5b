/*
 * Wraps GdxJsNative.elementTweenAlphaDisappear as a function value that takes an id, an Int
 * duration and an ease string.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementTweenAlphaDisappearFunction(private val receiver: GdxJsNative) : (Int, Int, String) -> Unit {
    override fun invoke(id: Int, duration: Int, ease: String) =
        receiver.elementTweenAlphaDisappear(id, duration, ease)
}
