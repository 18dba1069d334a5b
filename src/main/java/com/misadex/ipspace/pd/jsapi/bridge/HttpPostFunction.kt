/*
 * Forwards four non-null strings, unchanged and in order, to PdJsNative.httpPost; unlike
 * HttpPostFeibaoFunction, the fourth argument here cannot be null.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HttpPostFunction(private val receiver: Any?) : Function4<String, String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String, p4: String) {
        (this.receiver as PdJsNative).httpPost(
            p1,
            p2,
            p3,
            p4
        )
    }
}
