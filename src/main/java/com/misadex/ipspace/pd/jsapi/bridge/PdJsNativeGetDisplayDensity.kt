package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Descriptor F is a 32-bit float, matching invoke's Float return type.
 */
internal class PdJsNativeGetDisplayDensity(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getDisplayDensity", "getDisplayDensity()F", 0), () -> Float {
    override fun invoke(): Float = (receiver as PdJsNative).getDisplayDensity()
}
