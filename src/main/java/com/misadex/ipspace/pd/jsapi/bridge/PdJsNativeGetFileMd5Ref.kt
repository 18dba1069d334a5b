/*
 * Binds a receiver to PdJsNative.getFileMd5 as a String-to-String Function1, casting it on each
 * call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeGetFileMd5Ref(private val receiver: Any?) : Function1<String, String> {

    override fun invoke(p1: String): String {
        return (receiver as PdJsNative).getFileMd5(p1)
    }
}
