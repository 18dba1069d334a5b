/*
 * Returns the String from getBuildModel on the receiver, which must be a PdJsNative when invoke
 * runs.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetBuildModel(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).getBuildModel()
}
