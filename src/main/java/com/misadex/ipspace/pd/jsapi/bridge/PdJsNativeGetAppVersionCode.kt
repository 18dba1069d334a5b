/*
 * Exposes getAppVersionCode as a () -> Int, and invoke throws if the receiver is not a PdJsNative.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeGetAppVersionCode(private val receiver: Any?) : () -> Int {
    override fun invoke(): Int = (receiver as PdJsNative).getAppVersionCode()
}
