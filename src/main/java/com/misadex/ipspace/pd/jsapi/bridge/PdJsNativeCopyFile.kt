package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 must equal invoke's parameter count, and both paths are Strings.
 */
internal class PdJsNativeCopyFile(receiver: Any?) :
    FunctionReferenceImpl(2, receiver, PdJsNative::class.java, "copyFile", "copyFile(Ljava/lang/String;Ljava/lang/String;)Z", 0), (String, String) -> Boolean {
    override fun invoke(p1: String, p2: String): Boolean = (receiver as PdJsNative).copyFile(p1, p2)
}
