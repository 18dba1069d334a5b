/*
 * Forwards three strings and one nullable string to PdJsNative.httpPostFeibao in the same order;
 * only the fourth argument may be null, and nothing is returned.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HttpPostFeibaoFunction(private val receiver: Any?) : Function4<String, String, String, String?, Unit> {
    override fun invoke(p1: String, p2: String, p3: String, p4: String?) {
        (receiver as PdJsNative).httpPostFeibao(
            p1,
            p2,
            p3,
            p4,
        )
    }
}
