/*
 * Forwards each invoke to checkLowPower after casting the untyped receiver to PdJsNative, and
 * returns its Boolean unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeCheckLowPower(private val receiver: Any?) : () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).checkLowPower()
}
