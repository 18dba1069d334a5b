/*
 * Exposes showLuckCard as a Function2 of two strings, passing them in order and returning its
 * Boolean as is.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods102(private val receiver: Any?) : Function2<String, String, Boolean> {
    override fun invoke(
        p1: String,
        p2: String,
    ): Boolean = (receiver as GdxJsNative).showLuckCard(p1, p2)
}
