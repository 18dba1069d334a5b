/*
 * Wraps getFoldersFileListSize as (String) -> Int, casting the receiver on each call and returning
 * the Int unchanged.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetFoldersFileListSize(private val receiver: Any?) : (String) -> Int {
    override fun invoke(p1: String): Int = (receiver as PdJsNative).getFoldersFileListSize(p1)
}
