/*
 * Forwards its Boolean argument to setFrameValue on the receiver, cast to PdJsNative, and returns
 * Unit.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeSetFrameValue(private val receiver: Any?) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = (receiver as PdJsNative).setFrameValue(p1)
}
