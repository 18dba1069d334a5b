/*
 * Exposes copyFile as a Function2; the first and second strings are passed in that order, and its
 * Boolean is returned.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods27(private val receiver: Any?) : Function2<String, String, Boolean> {
    override fun invoke(
        p1: String,
        p2: String,
    ): Boolean = (receiver as GdxJsNative).copyFile(p1, p2)
}
