/*
 * Calls getAppScopeStorageDir on the receiver and turns a null result into an empty string, so
 * callers always get a non-null String.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetAppScopeStorageDir(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getAppScopeStorageDir() ?: ""
}
