package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument bridge that returns the Int from getStatusBarHeight unchanged.
 */
internal class GetStatusBarHeightFunction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getStatusBarHeight", "getStatusBarHeight()I", 0),
    Function0<Int> {
    override fun invoke(): Int {
        return (receiver as PdJsNative).getStatusBarHeight()
    }
}
