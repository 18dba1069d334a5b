package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes getLauncherStatus as Function0<String>; arity 0 must match the zero-argument invoke.
 */
@Suppress("unused")
private class PdJsNativeGetLauncherStatusRef(receiver: Any?) : FunctionReferenceImpl(0, receiver, PdJsNative::class.java, "getLauncherStatus", "getLauncherStatus()Ljava/lang/String;", 0), Function0<String> {

    override fun invoke(): String {
        return (receiver as PdJsNative).getLauncherStatus()
    }
}
