/*
 * Returns the Map<String, Int> from getRealScreenSize on the receiver, handing back that same map
 * without copying it.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetRealScreenSize(private val receiver: Any?) : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> = (receiver as PdJsNative).getRealScreenSize()
}
