/*
 * Exposes getFileSize as a Function1 from a string to a Double, returning the result without any
 * conversion.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods25(private val receiver: Any?) : Function1<String, Double> {
    override fun invoke(p1: String): Double = (receiver as GdxJsNative).getFileSize(p1)
}
