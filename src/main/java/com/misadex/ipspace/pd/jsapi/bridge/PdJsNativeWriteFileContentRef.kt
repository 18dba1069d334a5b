package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeWriteFileContentRef(receiver: Any?) : FunctionReferenceImpl(2, receiver, PdJsNative::class.java, "writeFileContent", "writeFileContent(Ljava/lang/String;Ljava/lang/String;)Z", 0), Function2<String, String, Boolean> {

    /**
     * Returns writeFileContent's Boolean unchanged; both String arguments are passed in the same
     * order.
     */
    override fun invoke(p1: String, p2: String): Boolean {
        return (receiver as PdJsNative).writeFileContent(p1, p2)
    }
}
