/*
 * Presents PdJsNative.getPendantShowWhiteList as a one-argument function returning Unit; the
 * string passes through unchanged and the receiver is cast on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getPendantShowWhiteList(String) */
internal class GetPendantShowWhiteListFunction(private val receiver: Any?) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        return (receiver as PdJsNative).getPendantShowWhiteList(p1)
    }
}
