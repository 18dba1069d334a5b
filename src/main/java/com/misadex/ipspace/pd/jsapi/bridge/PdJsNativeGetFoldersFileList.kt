/*
 * Hands its string argument to getFoldersFileList on the receiver, cast to PdJsNative, and returns
 * the resulting String.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetFoldersFileList(private val receiver: Any?) : (String) -> String {
    override fun invoke(p1: String): String = (receiver as PdJsNative).getFoldersFileList(p1)
}
