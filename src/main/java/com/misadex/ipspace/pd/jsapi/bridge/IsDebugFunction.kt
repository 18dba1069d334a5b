/*
 * Returns the Boolean from PdJsNative.isDebug through a no-argument function; the receiver is cast
 * from Any? on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** isDebug() -> Boolean */
internal class IsDebugFunction(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as PdJsNative).isDebug()
    }
}
