/*
 * Wraps GdxJsNative.elementSetScale as a function value that passes the id and the x and y scale
 * straight through.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class ElementSetScaleFunction(private val receiver: GdxJsNative) : (Int, Double, Double) -> Unit {
    override fun invoke(id: Int, x: Double, y: Double) = receiver.elementSetScale(id, x, y)
}
