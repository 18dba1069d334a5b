package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetDefaultDisplayHeight(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getDefaultDisplayHeight", "getDefaultDisplayHeight()I", 0), () -> Int {
    /**
     * A null receiver throws here, since the cast is to a non-nullable type.
     */
    override fun invoke(): Int = (receiver as PdJsNative).getDefaultDisplayHeight()
}
