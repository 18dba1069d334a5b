/*
 * Forwards two strings, in order, to PdJsNative.unzipFile and returns its Boolean unchanged; the
 * receiver is cast from Any? on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UnzipFileFunction(private val receiver: Any?) : Function2<String, String, Boolean> {
    override fun invoke(p1: String, p2: String): Boolean {
        return (receiver as PdJsNative).unzipFile(
            p1,
            p2
        )
    }
}
