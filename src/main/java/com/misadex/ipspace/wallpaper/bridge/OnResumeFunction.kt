/*
 * Wraps GdxJsNative.onResume as a function value that takes no arguments and returns Unit.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class OnResumeFunction(private val receiver: GdxJsNative) : () -> Unit {
    override fun invoke() = receiver.onResume()
}
