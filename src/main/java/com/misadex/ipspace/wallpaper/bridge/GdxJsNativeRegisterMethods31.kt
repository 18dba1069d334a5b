/*
 * Exposes getFoldersFileList as a Function1 of a string; a null result becomes an empty string
 * before it is returned.
 */
package com.misadex.ipspace.wallpaper.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GdxJsNativeRegisterMethods31(private val receiver: Any?) : Function1<String, String> {
    override fun invoke(p1: String): String = (receiver as GdxJsNative).getFoldersFileList(p1) ?: ""
}
