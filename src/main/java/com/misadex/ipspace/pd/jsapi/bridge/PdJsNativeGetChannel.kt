/*
 * Adapts getChannel to () -> Int by casting the receiver and returning its value.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetChannel(private val receiver: Any?) : () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getChannel()
}
