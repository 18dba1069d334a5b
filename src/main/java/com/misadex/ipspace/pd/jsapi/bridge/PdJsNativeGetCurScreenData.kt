package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The last argument, 0, is the flags value passed to FunctionReferenceImpl.
 */
internal class PdJsNativeGetCurScreenData(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getCurScreenData", "getCurScreenData()Ljava/lang/String;", 0), () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getCurScreenData()
}
