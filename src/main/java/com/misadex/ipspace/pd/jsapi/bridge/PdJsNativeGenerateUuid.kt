/*
 * Returns whatever generateUuid yields on the receiver, which is cast to PdJsNative each time the
 * function runs.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGenerateUuid(private val receiver: Any?) : () -> String {
    override fun invoke(): String = (receiver as PdJsNative).generateUuid()
}
