package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsFileExist(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "isFileExist", "isFileExist(Ljava/lang/String;)Z", 0), (String) -> Boolean {
    /**
     * Delegates directly, so any exception from isFileExist propagates to the caller.
     */
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).isFileExist(p1)
}
