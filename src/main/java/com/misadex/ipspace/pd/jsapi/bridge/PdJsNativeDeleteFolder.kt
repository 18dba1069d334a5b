/*
 * Forwards its single string argument to PdJsNative.deleteFolder and returns the Boolean result as
 * is.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeDeleteFolder(private val receiver: Any?) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).deleteFolder(p1)
}
