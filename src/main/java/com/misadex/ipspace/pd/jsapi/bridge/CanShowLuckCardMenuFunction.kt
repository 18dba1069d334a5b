/*
 * Exposes PdJsNative.canShowLuckCardMenu as a no-argument Boolean function, casting the stored
 * receiver on every call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CanShowLuckCardMenuFunction(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as PdJsNative).canShowLuckCardMenu()
    }
}
