/*
 * Wraps GdxJsNative.createAlphaVideoElement as a seven-argument function value. Invoking it passes
 * path, coordinates, loop, visible and alphaPath straight through and returns the receiver's Int.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateAlphaVideoElementFunction(
    private val receiver: GdxJsNative
) : (String, Double, Double, Double, Boolean, Boolean, String) -> Int {
    override fun invoke(
        path: String,
        x: Double,
        y: Double,
        z: Double,
        loop: Boolean,
        visible: Boolean,
        alphaPath: String
    ): Int = receiver.createAlphaVideoElement(path, x, y, z, loop, visible, alphaPath)
}
