/*
 * Returns getDefaultDisplayHeight from the receiver as an Int; construction accepts any object,
 * and the cast checks it only later.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetDefaultDisplayHeight(private val receiver: Any?) : () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getDefaultDisplayHeight()
}
