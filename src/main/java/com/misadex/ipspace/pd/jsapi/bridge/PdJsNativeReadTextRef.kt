/*
 * Binds a receiver to PdJsNative.readText as a String-to-String Function1, casting it on each
 * call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeReadTextRef(private val receiver: Any?) : Function1<String, String> {

    override fun invoke(p1: String): String {
        return (receiver as PdJsNative).readText(p1)
    }
}
