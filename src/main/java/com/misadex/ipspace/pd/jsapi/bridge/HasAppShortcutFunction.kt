package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument Boolean bridge to hasAppShortcut. The Z in the signature matches the return type.
 */
internal class HasAppShortcutFunction(receiver: Any?) :
    FunctionReferenceImpl(
        0, receiver, PdJsNative::class.java, "hasAppShortcut",
        "hasAppShortcut()Z", 0
    ),
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return (this.receiver as PdJsNative).hasAppShortcut()
    }
}
