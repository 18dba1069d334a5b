/*
 * Forwards three strings, unchanged and in the same order, to PdJsNative.httpGet; the call returns
 * Unit, so no response comes back through invoke.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HttpGetFunction(private val receiver: Any?) : Function3<String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String) {
        (this.receiver as PdJsNative).httpGet(
            p1,
            p2,
            p3
        )
    }
}
