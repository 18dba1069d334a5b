/*
 * Forwards a non-null first string and a nullable second string to sendEventData, and a null
 * second argument is passed through as is.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeSendEventData(private val receiver: Any?) : (String, String?) -> Unit {
    override fun invoke(p1: String, p2: String?) = (receiver as PdJsNative).sendEventData(p1, p2)
}
