/*
 * Delegates to PdJsNative.getPackageName on the cast receiver and returns the String it gives.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetPackageName(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getPackageName()
}
