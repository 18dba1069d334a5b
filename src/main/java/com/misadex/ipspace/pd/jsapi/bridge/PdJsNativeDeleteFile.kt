/*
 * Wraps deleteFile as a one-string function, casting the receiver to PdJsNative on every invoke
 * rather than at construction.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeDeleteFile(private val receiver: Any?) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).deleteFile(p1)
}
