/*
 * Wraps GdxJsNative.videoElementSetLooping as a function value that passes an element id and the
 * looping flag through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class VideoElementSetLoopingFunction(private val receiver: GdxJsNative) : (Int, Boolean) -> Unit {
    override fun invoke(id: Int, looping: Boolean) = receiver.videoElementSetLooping(id, looping)
}
