/*
 * Exposes showFullScreenImageElement as a function of two strings and returns its Boolean
 * unchanged, after casting the receiver to GdxJsNative.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods101(private val receiver: Any?) : Function2<String, String, Boolean> {
    override fun invoke(
        p1: String,
        p2: String,
    ): Boolean = (receiver as GdxJsNative).showFullScreenImageElement(p1, p2)
}
