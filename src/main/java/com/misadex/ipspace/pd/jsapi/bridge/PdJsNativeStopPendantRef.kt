/*
 * Binds a receiver to PdJsNative.stopPendant as a Function2, passing the String and Boolean
 * through in order.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeStopPendantRef(private val receiver: Any?) : Function2<String, Boolean, Unit> {

    override fun invoke(p1: String, p2: Boolean) {
        (receiver as PdJsNative).stopPendant(p1, p2)
    }
}
