/*
 * Exposes getDisplayDensity as a () -> Float, casting the stored receiver to PdJsNative on each
 * call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetDisplayDensity(private val receiver: Any?) : () -> Float {
    override fun invoke(): Float = (receiver as PdJsNative).getDisplayDensity()
}
