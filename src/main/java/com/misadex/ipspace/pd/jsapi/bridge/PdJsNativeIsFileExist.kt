/*
 * Exposes isFileExist as (String) -> Boolean, with the cast to PdJsNative happening inside every
 * invoke.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeIsFileExist(private val receiver: Any?) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = (receiver as PdJsNative).isFileExist(p1)
}
