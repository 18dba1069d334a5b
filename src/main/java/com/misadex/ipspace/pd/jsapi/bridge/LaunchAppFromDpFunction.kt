/*
 * Passes one string to PdJsNative.launchAppFromDp and returns its map, whose values may be null,
 * unchanged; the receiver is cast per call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LaunchAppFromDpFunction(private val receiver: Any?) : Function1<String, Map<String, Any?>> {
    override fun invoke(p1: String): Map<String, Any?> {
        return (this.receiver as PdJsNative).launchAppFromDp(p1)
    }
}
