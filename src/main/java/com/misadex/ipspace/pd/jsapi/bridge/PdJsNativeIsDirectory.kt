/*
 * Forwards one string to isDirectory on the receiver, cast to PdJsNative, and returns that
 * Boolean.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsDirectory(private val receiver: Any?) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).isDirectory(p1)
}
