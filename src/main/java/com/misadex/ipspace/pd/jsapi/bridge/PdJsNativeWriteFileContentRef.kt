/*
 * Binds a receiver to PdJsNative.writeFileContent as a Function2 that passes two Strings in order
 * and returns its Boolean result.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeWriteFileContentRef(private val receiver: Any?) : Function2<String, String, Boolean> {

    override fun invoke(p1: String, p2: String): Boolean {
        return (receiver as PdJsNative).writeFileContent(p1, p2)
    }
}
