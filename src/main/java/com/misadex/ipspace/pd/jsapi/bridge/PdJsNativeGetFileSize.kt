/*
 * Forwards one string argument to getFileSize and returns its Double; the receiver must be a
 * PdJsNative at call time.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetFileSize(private val receiver: Any?) : (String) -> Double {
    override fun invoke(p1: String): Double = (receiver as PdJsNative).getFileSize(p1)
}
