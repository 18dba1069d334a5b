/*
 * Returns the Boolean from PdJsNative.isNavigationBarVisible through a no-argument function;
 * invoke throws if the receiver is not a PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class IsNavigationBarVisibleFunction(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as PdJsNative).isNavigationBarVisible()
    }
}
