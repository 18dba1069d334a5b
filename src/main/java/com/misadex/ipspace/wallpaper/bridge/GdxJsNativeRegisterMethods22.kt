/*
 * Exposes isFileExist as a Function1 from a string to Boolean, casting the receiver to GdxJsNative
 * on each call.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods22(private val receiver: Any?) : Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean = (receiver as GdxJsNative).isFileExist(p1)
}
