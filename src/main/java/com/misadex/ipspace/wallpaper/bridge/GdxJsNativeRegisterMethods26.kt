/*
 * Exposes readFileContent as a Function1 from a string to a string, casting the receiver to
 * GdxJsNative on each call.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods26(private val receiver: Any?) : Function1<String, String> {
    override fun invoke(p1: String): String = (receiver as GdxJsNative).readFileContent(p1)
}
