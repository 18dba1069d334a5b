/*
 * Passes both string arguments, in order, to PdJsNative.copyFile and returns its Boolean, with the
 * receiver cast done on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeCopyFile(private val receiver: Any?) : (String, String) -> Boolean {
    override fun invoke(p1: String, p2: String): Boolean = (receiver as PdJsNative).copyFile(p1, p2)
}
