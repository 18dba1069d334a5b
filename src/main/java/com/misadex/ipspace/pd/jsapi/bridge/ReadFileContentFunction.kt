package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** readFileContent(String) -> String */
internal class ReadFileContentFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PdJsNative::class.java, "readFileContent", "readFileContent(Ljava/lang/String;)Ljava/lang/String;", 0),
    Function1<String, String> {
    /**
     * The String argument is forwarded as is, and the String result is returned unchanged.
     */
    override fun invoke(p1: String): String {
        return (receiver as PdJsNative).readFileContent(p1)
    }
}
