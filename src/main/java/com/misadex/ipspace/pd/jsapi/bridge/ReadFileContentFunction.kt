/*
 * Passes one string to PdJsNative.readFileContent and returns its String result unchanged; a
 * receiver that is not a PdJsNative makes invoke throw.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** readFileContent(String) -> String */
internal class ReadFileContentFunction(private val receiver: Any?) : Function1<String, String> {
    override fun invoke(p1: String): String {
        return (receiver as PdJsNative).readFileContent(p1)
    }
}
