package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument reference: the receiver is bound, so invoke needs no arguments.
 */
internal class PdJsNativeGetDefaultDisplayWidth(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getDefaultDisplayWidth", "getDefaultDisplayWidth()I", 0), () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getDefaultDisplayWidth()
}
