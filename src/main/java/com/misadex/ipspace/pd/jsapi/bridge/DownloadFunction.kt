/*
 * Forwards two strings in order to PdJsNative.download and returns its Double unchanged; invoke
 * throws if the receiver is not a PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DownloadFunction(private val receiver: Any?) : Function2<String, String, Double> {
    override fun invoke(p1: String, p2: String): Double {
        return (receiver as PdJsNative).download(p1, p2)
    }
}
