package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and the descriptor must match getExternalFilesDirPath exactly, or the reference is
 * wrong.
 */
internal class PdJsNativeGetExternalFilesDirPath(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getExternalFilesDirPath", "getExternalFilesDirPath()Ljava/lang/String;", 0), () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getExternalFilesDirPath()
}
