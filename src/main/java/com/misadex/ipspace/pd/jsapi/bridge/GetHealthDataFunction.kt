/*
 * Presents PdJsNative.getHealthData as a one-argument function returning Unit, so the caller
 * receives no value from invoke itself.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** getHealthData(String) */
internal class GetHealthDataFunction(private val receiver: Any?) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        return (receiver as PdJsNative).getHealthData(p1)
    }
}
