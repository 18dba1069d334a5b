/*
 * Returns the String from getExternalFilesDirPath on the receiver and passes it back without
 * applying any fallback value.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetExternalFilesDirPath(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getExternalFilesDirPath()
}
