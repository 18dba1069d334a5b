/*
 * Forwards each call to getCurScreenData on the receiver, cast to PdJsNative, and returns that
 * String.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetCurScreenData(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getCurScreenData()
}
