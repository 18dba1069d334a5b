package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGenerateUuid(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "generateUuid", "generateUuid()Ljava/lang/String;", 0), () -> String {
    /**
     * Each invoke calls generateUuid again, so results are never reused between calls.
     */
    override fun invoke(): String = (receiver as PdJsNative).generateUuid()
}
