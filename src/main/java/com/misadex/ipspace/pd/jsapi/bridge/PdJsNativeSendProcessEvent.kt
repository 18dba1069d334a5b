/*
 * Passes a required string and an optional string to sendProcessEvent on the cast receiver, and
 * nothing is returned to the caller.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeSendProcessEvent(private val receiver: Any?) : (String, String?) -> Unit {
    override fun invoke(p1: String, p2: String?) = (receiver as PdJsNative).sendProcessEvent(p1, p2)
}
