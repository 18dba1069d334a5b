/*
 * Binds a receiver to PdJsNative.isLocalDebug as a Boolean-returning Function0, casting it on each
 * call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeIsLocalDebugRef(private val receiver: Any?) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return (receiver as PdJsNative).isLocalDebug()
    }
}
