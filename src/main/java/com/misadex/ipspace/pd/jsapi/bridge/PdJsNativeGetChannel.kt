package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Returns Int per ()I, so changing the return type needs a descriptor update too.
 */
internal class PdJsNativeGetChannel(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getChannel", "getChannel()I", 0), () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getChannel()
}
