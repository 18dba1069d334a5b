/*
 * Binds a receiver to PdJsNative.getLauncherStatus as a Function0 returning String, casting it on
 * each call.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("unused")
private class PdJsNativeGetLauncherStatusRef(private val receiver: Any?) : Function0<String> {

    override fun invoke(): String {
        return (receiver as PdJsNative).getLauncherStatus()
    }
}
