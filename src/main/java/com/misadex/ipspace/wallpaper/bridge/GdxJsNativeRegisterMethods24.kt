/*
 * Exposes getFileMd5 as a Function1 from a string to a string, returning the result without
 * changing it.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods24(private val receiver: Any?) : Function1<String, String> {
    override fun invoke(p1: String): String = (receiver as GdxJsNative).getFileMd5(p1)
}
