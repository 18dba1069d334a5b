/*
 * Exposes getTextWidth as a Function2 that takes a string and a Double and returns the Double
 * result unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods20(private val receiver: Any?) : Function2<String, Double, Double> {
    override fun invoke(
        p1: String,
        p2: Double,
    ): Double = (receiver as GdxJsNative).getTextWidth(p1, p2)
}
