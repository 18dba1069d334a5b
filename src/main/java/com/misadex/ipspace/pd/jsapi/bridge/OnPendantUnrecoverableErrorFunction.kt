/*
 * Presents PdJsNative.onPendantUnrecoverableError as a no-argument function that returns Unit,
 * casting the receiver on each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnPendantUnrecoverableErrorFunction(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (receiver as PdJsNative).onPendantUnrecoverableError()
    }
}
