/*
 * Passes one string to PdJsNative.launchOtherAppFromDp and returns its map, whose values may be
 * null, unchanged; the receiver is cast per call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LaunchOtherAppFromDpFunction(private val receiver: Any?) : Function1<String, Map<String, Any?>> {
    override fun invoke(p1: String): Map<String, Any?> {
        return (this.receiver as PdJsNative).launchOtherAppFromDp(p1)
    }
}
