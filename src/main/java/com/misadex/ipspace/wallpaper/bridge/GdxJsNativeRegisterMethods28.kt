/*
 * Exposes writeFileContent as a Function2 of two strings kept in their order, returning its
 * Boolean result unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods28(private val receiver: Any?) : Function2<String, String, Boolean> {
    override fun invoke(
        p1: String,
        p2: String,
    ): Boolean = (receiver as GdxJsNative).writeFileContent(p1, p2)
}
