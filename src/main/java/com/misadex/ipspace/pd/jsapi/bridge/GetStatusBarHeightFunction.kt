/*
 * Returns the Int from PdJsNative.getStatusBarHeight through a no-argument function; invoke throws
 * if the receiver is not a PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetStatusBarHeightFunction(private val receiver: Any?) : Function0<Int> {
    override fun invoke(): Int {
        return (receiver as PdJsNative).getStatusBarHeight()
    }
}
