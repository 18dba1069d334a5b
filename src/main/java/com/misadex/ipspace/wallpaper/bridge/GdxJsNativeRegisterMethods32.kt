/*
 * Exposes getFoldersFileListSize as a Function1 from a string to Int, casting the receiver to
 * GdxJsNative on each call.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods32(private val receiver: Any?) : Function1<String, Int> {
    override fun invoke(p1: String): Int = (receiver as GdxJsNative).getFoldersFileListSize(p1)
}
