/*
 * Delegates to getDefaultDisplayWidth, casting the held receiver to PdJsNative each time and
 * returning the Int.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetDefaultDisplayWidth(private val receiver: Any?) : () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getDefaultDisplayWidth()
}
