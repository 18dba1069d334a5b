/*
 * Binds a receiver to PdJsNative.restartPendant as a Function1 that takes a String and returns
 * Unit.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeRestartPendantRef(private val receiver: Any?) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        (receiver as PdJsNative).restartPendant(p1)
    }
}
