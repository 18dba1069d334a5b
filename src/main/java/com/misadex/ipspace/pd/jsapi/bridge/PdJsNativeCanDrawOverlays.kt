/*
 * Exposes canDrawOverlays as a () -> Boolean, casting the receiver to PdJsNative on each call and
 * failing if it is anything else.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PdJsNativeCanDrawOverlays(private val receiver: Any?) : () -> Boolean {
    override fun invoke(): Boolean = (receiver as PdJsNative).canDrawOverlays()
}
